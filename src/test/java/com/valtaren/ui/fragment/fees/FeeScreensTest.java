package com.valtaren.ui.fragment.fees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.model.sync.FeeManagement;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentServiceTest;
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

import java.util.ArrayList;

import stubs.server.StubServer;
import unnamed.DatabaseHelper;
import unnamed.WallAdapter;

/**
 * Fees of student 1001 after login and sync (tuition fee 1 due, bus fee 2 paid; branch 11 pays
 * through the checksum gateway): the list, Pay Now against the gateway stand-in, the e-mailed link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeeScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void synced() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static WallDetailsActivity openFee(String feeId) throws Exception {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), WallDetailsActivity.class)
                .putExtra("CardType", "Fee").putExtra("MessageId", feeId);
        WallDetailsActivity details = Robolectric.buildActivity(WallDetailsActivity.class, card).setup().get();
        Screens.waitFor("the fee", () -> !((TextView) details.findViewById(R.id.fee_detail_title_textview)).getText().toString().isEmpty());
        return details;
    }

    static String status(String feeId) {
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).queryFees(SyncedStudent.STUDENT, feeId);
        c.moveToFirst();
        String status = c.getString(c.getColumnIndex("Fee_Status"));
        c.close();
        return status;
    }

    /** Pay Now, then the confirm dialog's Ok: waits for the answer dialog and returns its message. */
    static String payNow(WallDetailsActivity details) throws Exception {
        details.findViewById(R.id.fee_detail_pay_now).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the payment's answer", () -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) answer.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theFeeListShowsTheDueAndThePaidFee() throws Exception {
        Intent list = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "Fee");
        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, list).setup().get();
        Screens.waitFor("the fees", () -> host.currentFragment.getItemCount() > 0);
        StringBuilder cards = new StringBuilder();
        for (WallPost card : ((FeeListFragment) host.currentFragment).wallPosts) {
            cards.append(card.CardType).append(' ').append(card.CardType.equals("Fee") ? card.Message_Title + " " + card.isDeletedEvent : "").append(';');
        }
        assertTrue(cards.toString(), cards.toString().contains("Fee Tuition fee Due;") && cards.toString().contains("Fee Bus fee Paid;")
                && cards.toString().contains("Fees Receipt"));
        // the due fee's card offers Pay Now
        RecyclerView recycler = host.findViewById(R.id.fee_recyclerview);
        ArrayList<WallPost> shown = ((FeeListFragment) host.currentFragment).wallPosts;
        for (int i = 0; i < shown.size(); i++) {
            if ("Tuition fee".equals(shown.get(i).Message_Title)) {
                recycler.scrollToPosition(i);
            }
        }
        Screens.waitFor("the due card", () -> Screens.textView(recycler, "Pay Now") != null);
    }

    @Test
    public void aSearchListsTheFeeReminder() throws Exception {
        Intent list = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "Fee");
        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, list).setup().get();
        Screens.waitFor("the fees", () -> host.currentFragment.getItemCount() > 0);
        host.searchView.setQuery("Tuition", true);
        WallAdapter shown = ((FeeListFragment) host.currentFragment).adapter;
        Screens.waitFor("the search", () -> !shown.getVisiblePosts().isEmpty());
        assertTrue(shown.getVisiblePosts().stream().anyMatch(card -> "Tuition fee due".equals(card.Message_Title)));
    }

    /** The fee list's first card of that type. */
    private View feeCard(String cardType) throws Exception {
        Intent list = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "Fee");
        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, list).setup().get();
        Screens.waitFor("the fees", () -> host.currentFragment.getItemCount() > 0);
        int card = 0;
        while (!((FeeListFragment) host.currentFragment).wallPosts.get(card).CardType.equals(cardType)) {
            card++;
        }
        RecyclerView recycler = host.findViewById(R.id.fee_recyclerview);
        recycler.scrollToPosition(card);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.wall_cardview);
    }

    @Test
    public void aReceiptCardDownloadsTheReceiptAndOpensIt() throws Exception {
        DownloadIntentServiceTest.shareStorage();
        feeCard("Fees Receipt").performClick();
        assertEquals("Download Completed", DownloadIntentServiceTest.runStarted(app).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("application/pdf", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void aRefundCardDownloadsTheReceiptAndASecondTapOpensIt() throws Exception {
        assertEquals("application/pdf", DownloadIntentServiceTest.downloadAndOpen(() -> feeCard("Fees Refund")).getType());
    }

    @Test
    public void payNowEndsUnpaidWithTheGatewayStandInAndTheFeeStaysDue() throws Exception {
        WallDetailsActivity details = openFee("1");
        assertEquals(View.VISIBLE, details.findViewById(R.id.fee_detail_pay_now).getVisibility());

        String message = payNow(details);
        assertTrue(message, message.startsWith("Payment Transaction Failed"));
        assertEquals("Due", status("1"));
        JsonObject order = server.store().rows("feeOrders").get(0);
        assertEquals("1", order.get("FEES_ID").getAsString());
        assertEquals("PENDING", order.get("Status").getAsString());
        assertEquals("Due", server.store().find("activityFeeDetail", "ActivityFeeId", 1).get("PaidStatus").getAsString());
    }

    @Test
    public void aDueFeeLinkRequestReachesTheServer() throws Exception {
        WallDetailsActivity details = openFee("1");
        ((TextView) details.findViewById(R.id.fee_detail_due_email_edittext)).setText("parent@example.com");
        details.findViewById(R.id.fee_detail_due_email_button).performClick();
        Screens.waitFor("the mail", () -> !server.store().rows("paymentLinks").isEmpty());
        JsonObject mail = server.store().rows("paymentLinks").get(0);
        assertEquals("parent@example.com", mail.get("Email").getAsString());
        assertEquals(1, mail.get("FeesId").getAsInt());
        assertEquals(0, mail.get("IsReceipt").getAsInt());
    }

    @Test
    public void withAnotherFeeDuePayNowOpensTheDueFeesAndTheyTotalTheSelectedOnes() throws Exception {
        new DatabaseHelper(app).saveFees(new Gson().fromJson("[{\"ActivityFeeId\":4,\"Titles\":\"Lab fee\",\"Activity_FeeAmount\":\"1500\","
                + "\"ConvienceFee\":\"0\",\"PaidStatus\":\"Due\",\"Student_Id\":1001,\"DueDate\":\"15.08.2024\","
                + "\"LeafUpdatedDate\":\"20240702090000\"}]", new TypeToken<ArrayList<FeeManagement>>() { }.getType()));
        WallDetailsActivity details = openFee("1");
        details.findViewById(R.id.fee_detail_pay_now).performClick();
        Intent dues = shadowOf(details).getNextStartedActivity();
        assertEquals("DueFeeList", dues.getStringExtra("OptionType"));

        OptionsDetialActivity host = Robolectric.buildActivity(OptionsDetialActivity.class, dues).setup().get();
        RecyclerView list = host.findViewById(R.id.due_fee_recyclerview);
        TextView total = host.findViewById(R.id.due_fee_total_textview);
        // the fee being paid starts selected
        Screens.waitFor("the due fees", () -> list.getChildCount() == 2);
        assertEquals("Total: 12,000.00", total.getText().toString());
        longPress(list, "Lab fee");
        assertEquals("Total: 13,500.00", total.getText().toString());
        longPress(list, "Tuition fee");
        assertEquals("Total: 1,500.00", total.getText().toString());
    }

    static void longPress(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.textView(list.getChildAt(i), title) != null) {
                list.getChildAt(i).performLongClick();
            }
        }
    }
}
