package com.valtaren.ui.fragment.fees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.wall.WallPost;
import com.valtaren.ui.fragment.Screens;
import com.valtaren.ui.fragment.SyncedStudent;
import com.voicegateway.pozo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Pay Now when the gateway captures the payment (a test-side gateway): the fee shows paid with its receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowCapturingGateway.class)
public class FeePaidTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void synced() throws Exception {
        server = StubServer.start();
        ShadowCapturingGateway.server = server;
        SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCapturedPaymentSetsTheFeePaidAndItsReceiptShows() throws Exception {
        WallDetailsActivity details = FeeScreensTest.openFee("1");
        assertEquals("Fee Payment Successful.", FeeScreensTest.payNow(details));
        assertEquals("Paid", FeeScreensTest.status("1"));
        assertEquals("Paid", ((TextView) details.findViewById(R.id.fee_detail_status_textview)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.fee_detail_pay_now).getVisibility());
        TextView receipt = details.findViewById(R.id.attachment_fee_detail_textview);
        assertTrue(receipt.getText().toString(), receipt.isShown() && receipt.getText().toString().startsWith("receipt-TXN"));
        assertEquals("Paid", server.store().find("activityFeeDetail", "ActivityFeeId", 1).get("PaidStatus").getAsString());

        // the next sync brings the paid fee and its receipt again: each stays listed once
        SyncedStudent.sync(app);
        assertEquals("Paid", FeeScreensTest.status("1"));
        Intent list = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "Fee");
        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, list).setup().get();
        Screens.waitFor("the fees", () -> host.currentFragment.getItemCount() > 0);
        StringBuilder cards = new StringBuilder();
        for (WallPost card : ((FeeListFragment) host.currentFragment).wallPosts) {
            cards.append(card.CardType.equals("Fees Receipt") ? card.Message_Body : card.Message_Title).append(';');
        }
        assertEquals(cards.toString(), 1, cards.toString().split("Tuition fee: 12000;", -1).length - 1);
        assertEquals(cards.toString(), 1, cards.toString().split("Tuition fee;", -1).length - 1);
    }

    @Test
    public void twoDueFeesPaidFromTheDueListAreBothPaid() throws Exception {
        JsonObject lab = server.store().find("activityFeeDetail", "ActivityFeeId", 1).deepCopy();
        lab.addProperty("ActivityFeeId", 4);
        lab.addProperty("Titles", "Lab fee");
        lab.addProperty("Activity_FeeAmount", "1500");
        server.store().add("activityFeeDetail", lab);
        SyncedStudent.sync(app);
        WallDetailsActivity details = FeeScreensTest.openFee("1");
        details.findViewById(R.id.fee_detail_pay_now).performClick();
        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView list = host.findViewById(R.id.due_fee_recyclerview);
        Screens.waitFor("the due fees", () -> list.getChildCount() == 2);
        FeeScreensTest.longPress(list, "Lab fee");
        host.findViewById(R.id.due_fee_pay_button).performClick();
        Screens.waitFor("the payment's answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Fee Payment Successful."));
        for (String fee : new String[]{"1", "4"}) {
            assertEquals("Paid", FeeScreensTest.status(fee));
            assertEquals("Paid", server.store().find("activityFeeDetail", "ActivityFeeId", fee).get("PaidStatus").getAsString());
        }
    }
}
