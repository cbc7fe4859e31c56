package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.StubServer;

/**
 * The shop's order calls (the app's Retrofit ProductApiInterface, under /MylyApp.svc/).
 * Tables: productStock (ProductID, Stock), ProductList (seller sync rows), pendingOrders (the
 * OrderPaymentRequest of an availability check, by OrderID), orderPayments (every payment answer
 * posted, paid or not), OrderData (orders, sent back by the seller sync).
 */
public class ShopMethods implements Area {

    private static final String DATE = "yyyy-MM-dd'T'HH:mm:ss";

    @Override
    public void register(StubServer server) {
        server.method("CheckProductAvailablity", this::checkAvailability);
        server.method("HandleOrderRazorPayResponse", this::orderPaymentResponse);
    }

    /**
     * ProductIDs (comma separated) against the stock: {ResponseCode 1, Data: all ids} when every
     * product is in stock, else {ResponseCode 0, Message, Data: the ids still in stock}. An order
     * that can be placed is kept by its OrderID until its payment answer comes.
     */
    private String checkAvailability(Call call) {
        JsonArray available = new JsonArray();
        StringBuilder missing = new StringBuilder();
        for (String id : call.str("ProductIDs").split(",")) {
            JsonObject stock = call.store.find("productStock", "ProductID", id.trim());
            if (stock != null && stock.get("Stock").getAsInt() > 0) {
                available.add(Integer.parseInt(id.trim()));
            } else {
                JsonObject product = call.store.find("ProductList", "ID", id.trim());
                missing.append(missing.length() == 0 ? "" : ", ")
                        .append(product == null ? id.trim() : product.get("ProductName").getAsString());
            }
        }
        JsonObject response = new JsonObject();
        if (missing.length() == 0) {
            JsonObject order = call.body.getAsJsonObject("OrderPaymentRequest").deepCopy();
            call.store.remove("pendingOrders", row -> row.get("OrderID").getAsString().equals(order.get("OrderID").getAsString()));
            call.store.add("pendingOrders", order);
            response.addProperty("ResponseCode", 1);
            response.addProperty("Message", "Products are available.");
        } else {
            response.addProperty("ResponseCode", 0);
            response.addProperty("Message", "Out of stock: " + missing + ".");
        }
        response.add("Data", available);
        return response.toString();
    }

    /**
     * The payment answer for an OrderID. Without a RazorPayID the payment did not happen: it is
     * recorded as failed and ResponseCode 0 is answered. With one, the pending order's products
     * become the student's orders (taken from stock) and ResponseCode 1 is answered.
     */
    private String orderPaymentResponse(Call call) {
        JsonObject payment = call.body.deepCopy();
        String paymentId = call.str("RazorPayID");
        boolean paid = paymentId != null && !paymentId.trim().isEmpty();
        payment.addProperty("Status", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        call.store.add("orderPayments", payment);
        JsonObject response = new JsonObject();
        JsonObject order = call.store.find("pendingOrders", "OrderID", call.str("OrderID"));
        if (!paid || order == null) {
            response.addProperty("ResponseCode", 0);
            response.addProperty("Message", paid ? "No such order." : "Payment not received.");
            return response.toString();
        }
        call.store.remove("pendingOrders", row -> row == order);
        int studentId = call.integer("StudentMasterID");
        String now = new SimpleDateFormat(DATE, Locale.US).format(new Date());
        for (JsonElement element : order.getAsJsonArray("OrderProductPaymentAssociation")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = call.store.find("ProductList", "ID", line.get("ProductID").getAsString());
            JsonObject stock = call.store.find("productStock", "ProductID", line.get("ProductID").getAsString());
            if (stock != null) {
                stock.addProperty("Stock", stock.get("Stock").getAsInt() - 1);
            }
            int days = product == null ? 0 : Integer.parseInt(product.get("DeliveryDays").getAsString());
            Calendar arrival = Calendar.getInstance();
            arrival.add(Calendar.DAY_OF_MONTH, days);
            int id = call.store.nextId("OrderData", "ID");
            JsonObject row = new JsonObject();
            row.addProperty("_Student", studentId);
            row.addProperty("ID", id);
            row.addProperty("OrderDate", now);
            row.addProperty("DeliveryAddress", order.has("DeliveryAddress") && !order.get("DeliveryAddress").isJsonNull()
                    ? order.get("DeliveryAddress").getAsString() : "School office");
            row.addProperty("OrderNo", call.str("OrderID"));
            row.addProperty("SellerMasterID", line.get("SellerMasterID").getAsString());
            row.addProperty("ProductMasterID", line.get("ProductID").getAsString());
            row.addProperty("ProductPrice", line.get("Price").getAsString());
            row.addProperty("DeliveryDays", String.valueOf(days));
            row.addProperty("DeliveryOptionID", line.get("DeliveryOptionID").getAsString());
            row.addProperty("DeliveryStatusMasterID", "1");
            row.addProperty("DeliveryStatusUpdatedDate", now);
            row.addProperty("ProductName", product == null ? "" : product.get("ProductName").getAsString());
            row.addProperty("DeliveryOptionName", deliveryOptionName(product, line.get("DeliveryOptionID").getAsInt()));
            row.addProperty("DeliveryStatusName", "Placed");
            row.addProperty("ProductDescription", product == null ? "" : product.get("ProductDescription").getAsString());
            row.addProperty("EstimatedArrivalDate", new SimpleDateFormat(DATE, Locale.US).format(arrival.getTime()));
            row.addProperty("ProductImages", product == null ? "" : product.get("ProductImages").getAsString());
            row.addProperty("IsCompletedOrder", false);
            JsonObject history = new JsonObject();
            history.addProperty("ID", id);
            history.addProperty("OrderProductDetailID", String.valueOf(id));
            history.addProperty("DeliveryStatusMasterID", "1");
            history.addProperty("Remark", "Order placed");
            history.addProperty("CreatedDate", now);
            JsonArray histories = new JsonArray();
            histories.add(history);
            row.add("ProductDeliveryHistory", histories);
            call.store.add("OrderData", row);
        }
        response.addProperty("ResponseCode", 1);
        response.addProperty("Message", "Order received.");
        return response.toString();
    }

    private static String deliveryOptionName(JsonObject product, int optionId) {
        if (product != null && product.has("DeliveryOptions")) {
            for (JsonElement option : product.getAsJsonArray("DeliveryOptions")) {
                if (option.getAsJsonObject().get("ID").getAsInt() == optionId) {
                    return option.getAsJsonObject().get("Name").getAsString();
                }
            }
        }
        return "School";
    }
}
