package com.valtaren.ui.fragment.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.OptionsDetialActivity;
import com.valtaren.WallDetailsActivity;
import com.valtaren.ui.fragment.SyncedStudent;
import com.valtaren.ui.fragment.fees.ShadowCapturingGateway;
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

/**
 * The library as the More menu ("LibraryList") and a library card (WallDetailsActivity
 * "LibraryItem") open it, on the issued items the library sync stores; the penalty of item 104
 * paid through the branch's checksum gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void syncedStudent() throws Exception {
        server = StubServer.start();
        SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static String latestMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void clickDialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private WallDetailsActivity openItem(String issueId) {
        Intent intent = new Intent(app, WallDetailsActivity.class).putExtra("MessageId", issueId).putExtra("CardType", "LibraryItem");
        WallDetailsActivity screen = Robolectric.buildActivity(WallDetailsActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Pay Now, confirmed: the penalty check, the gateway's order form and the gateway. */
    private void payPenalty(Activity screen) {
        screen.findViewById(R.id.library_detail_pay_now).performClick();
        idle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == confirm; i++) {
            idle();
        }
    }

    @Test
    public void theSyncedIssuedItemsAreListed() {
        Intent intent = new Intent(app, OptionsDetialActivity.class).putExtra("OptionType", "LibraryList");
        OptionsDetialActivity screen = Robolectric.buildActivity(OptionsDetialActivity.class, intent).setup().get();
        idle();
        // every row laid out (the screen's height holds only two cards)
        View list = screen.findViewById(R.id.fee_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("The Jungle Book"));
        assertTrue(shown, shown.contains("Malgudi Days"));
        assertTrue("another child's book is not listed", !shown.contains("Panchatantra"));
    }

    @Test
    public void aPenaltyPaymentEndsUnpaidAndThePenaltyStays() {
        WallDetailsActivity screen = openItem("104");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.library_detail_pay_now).getVisibility());
        payPenalty(screen);

        assertTrue(latestMessage(), latestMessage().contains("Payment Transaction Failed"));
        assertEquals("30.00", server.store().find("libraryItems", "IssueID", "104").get("Penalty").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.library_detail_pay_now).getVisibility());
    }

    @Test
    public void aSecondAttemptWhileTheFirstIsPendingAsksFirst() {
        WallDetailsActivity screen = openItem("104");
        payPenalty(screen);
        payPenalty(screen);
        assertTrue(latestMessage(), latestMessage().contains("still in process"));
    }

    @Test
    @Config(shadows = ShadowCapturingGateway.class)
    public void aPaidPenaltyClearsWithAReceipt() throws Exception {
        ShadowCapturingGateway.server = server;
        payPenalty(openItem("104"));
        for (int i = 0; i < 40 && server.store().rows("receiptList").size() < 3; i++) {
            idle();
        }
        assertEquals("0.00", server.store().find("libraryItems", "IssueID", "104").get("Penalty").getAsString());

        SyncedStudent.sync(app);
        WallDetailsActivity screen = openItem("104");
        assertEquals(View.GONE, screen.findViewById(R.id.library_detail_pay_now).getVisibility());
        String receipts = texts(screen.findViewById(R.id.library_detail_receipt_container));
        assertTrue(receipts, receipts.contains("LR-3") && receipts.contains("30.00"));
    }
}
