package com.valtaren.ui.fragment.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.razorpay.Checkout;
import com.valtaren.WallDetailsActivity;
import com.valtaren.service.SyncIntentService;
import com.voicegateway.pozo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.server.StubServer;
import com.valtaren.ui.fragment.Screens;
import unnamed.DatabaseHelper;
import unnamed.ProviderUris;
import unnamed.UserSession;

/** The shop after the seller sync: product list, cart, checkout against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);
    private StubServer server;

    /** Only here may a payment succeed: the checkout answers paid to the activity. */
    @Implements(Checkout.class)
    public static class PaidCheckout {
        @Implementation
        public void open(Activity activity, JSONObject options) {
            ((com.razorpay.PaymentResultListener) activity).onPaymentSuccess("pay_test_1");
        }
    }

    @Before
    public void syncedStudent() throws Exception {
        server = StubServer.start();
        com.valtaren.ui.fragment.SyncedStudent.loginAndSync(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private int count(android.net.Uri table, String where) {
        Cursor c = app.getContentResolver().query(table, null, where, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Lets the looper run a moment (loaders and Volley/Retrofit answers arrive meanwhile). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private WallDetailsActivity open(String cardType, String messageId) {
        Intent intent = new Intent(app, WallDetailsActivity.class).putExtra("CardType", cardType)
                .putExtra("MessageId", messageId);
        return Robolectric.buildActivity(WallDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void productsFromTheSellerSyncAreListed() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.valtaren.ui.fragment.product.ProductFragment.newInstance()).commitNow();
        Screens.waitFor("the product list", () -> {
            RecyclerView list = host.findViewById(R.id.product_recyclerview);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void addToCartShowsTheBadgeAndTheCartTotal() throws Exception {
        WallDetailsActivity detail = open("ProductDetail", "1");
        Screens.waitFor("the product", () -> ((TextView) detail.findViewById(R.id.product_detail_title_textview)).length() > 0);
        detail.findViewById(R.id.product_detail_add_btn).performClick();
        Screens.waitFor("the delivery options", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // Two delivery options: the dialog asks for one; the first is taken.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        Screens.waitFor("the cart row", () -> db.countCartItems("1001", "101") == 1);
        settle();
        assertEquals(1, db.countCartItems("1001", "101"));
        TextView badge = detail.findViewById(R.id.shopping_cart_count);
        assertEquals("1", badge.getText().toString());

        WallDetailsActivity cart = open("ShoppingCart", "");
        RecyclerView items = cart.findViewById(R.id.cart_recycler_view);
        Screens.waitFor("the cart", () -> items.getAdapter().getItemCount() == 1);
        assertTrue(Screens.textView(items, "INR 2400 + 0") != null);
    }

    private WallDetailsActivity checkout(String productId) throws Exception {
        db.insertProductOrder(productId, "1001", "101", "1", "School delivery");
        WallDetailsActivity cart = open("ShoppingCart", "");
        RecyclerView items = cart.findViewById(R.id.cart_recycler_view);
        Screens.waitFor("the cart", () -> items.getAdapter().getItemCount() == 1);
        cart.findViewById(R.id.cart_checkout_btn).performClick();
        Screens.waitFor("the confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(android.R.id.button1).performClick();
        return cart;
    }

    @Test
    public void checkoutWithAnOutOfStockProductIsRefusedAndMarksIt() throws Exception {
        checkout("2");
        Screens.waitFor("the product marked", () -> count(ProviderUris.productList, "ID=2 AND IsAvailable=0") == 1);
        Cursor c = app.getContentResolver().query(ProviderUris.productList, new String[]{"IsAvailable"}, "ID=2", null, null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
        assertTrue(server.store().rows("orderPayments").isEmpty());
    }

    @Test
    public void checkoutEndsUnpaidAndTheCartStays() throws Exception {
        checkout("1");
        Screens.waitFor("the payment status", () -> !server.store().rows("orderPayments").isEmpty());
        settle();
        assertEquals("TXN_FAILURE", server.store().rows("orderPayments").get(0).get("Status").getAsString());
        assertEquals(1, db.countCartItems("1001", "101"));
        assertTrue(server.store().where("OrderData", r -> r.get("_Student").getAsInt() == 1001
                && r.get("ProductMasterID").getAsString().equals("1") && !r.get("OrderNo").getAsString().startsWith("ORD")).isEmpty());
    }

    @Test
    @Config(shadows = PaidCheckout.class)
    public void aPaidOrderTheServerDoesNotRecordIsShownAsNotReceived() throws Exception {
        server.method("HandleOrderRazorPayResponse", call -> "{\"ResponseCode\":0,\"Message\":\"Not saved.\"}");
        checkout("1");
        Screens.waitFor("the answer", () -> {
            android.app.Dialog shown = (android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = shown.findViewById(android.R.id.message);
            return shown.isShowing() && message != null && message.getText().toString().contains("pay_test_1");
        });
        TextView message = ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(android.R.id.message);
        assertEquals("Order not received.\nTXN ID: pay_test_1", message.getText().toString());
        assertEquals(1, db.countCartItems("1001", "101"));

        // the same answer to Buy on the product screen
        WallDetailsActivity detail = open("ProductDetail", "1");
        Screens.waitFor("the product", () -> ((TextView) detail.findViewById(R.id.product_detail_title_textview)).length() > 0);
        detail.findViewById(R.id.product_detail_buy_btn).performClick();
        Screens.waitFor("the confirmation", () -> ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).isShowing());
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        Screens.waitFor("the delivery options", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView() != null);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.waitFor("the answer on the product screen", () -> {
            TextView shown = ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(android.R.id.message);
            return shown != null && shown.getText().toString().equals("Order not received.\nTXN ID: pay_test_1");
        });
    }

    @Test
    @Config(shadows = PaidCheckout.class)
    public void aPaidOrderEmptiesTheCartAndShowsInMyOrders() throws Exception {
        checkout("1");
        Screens.waitFor("the emptied cart", () -> db.countCartItems("1001", "101") == 0);
        assertEquals("TXN_SUCCESS", server.store().rows("orderPayments").get(0).get("Status").getAsString());
        assertEquals(0, db.countCartItems("1001", "101"));
        assertFalse(server.store().where("OrderData", r -> r.get("OrderNo").getAsString().startsWith("1001-")).isEmpty());
        // The app syncs the seller data after the order; My Orders then lists it beside the earlier one.
        Robolectric.buildService(SyncIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        Screens.waitFor("the synced order", () -> count(ProviderUris.order, null) == 2);
        android.support.v4.app.FragmentActivity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderListFragment.newInstance()).commitNow();
        RecyclerView orders = host.findViewById(R.id.product_recyclerview);
        Screens.waitFor("My Orders", () -> orders.getAdapter().getItemCount() == 2);
    }
}
