package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.Envelopes;
import stubs.server.StubServer;

/**
 * Fee payments as the school's service handles them: payment links by e-mail, the check for fees
 * already being paid, orders for the two gateways (the checksum form at /payment/request, and
 * GeneratePaymentRequestFromApp for Razorpay), and the gateway's answer (HandleRazorPayResponse,
 * PostPaymentStatus).
 *
 * Tables: activityFeeDetail (the fees as the fee sync sends them: ActivityFeeId, Student_Id,
 * PaidStatus, Activity_FeeAmount...), feeReceipts (receipt cards), feeOrders (orders made here),
 * paymentLinks (mails sent out), gatewayPayments (payments the gateway captured: ORDER_ID,
 * PaymentID, TXNID). No gateway can be reached here, so gatewayPayments starts empty and an order
 * is paid only when a row for it is there: every order stays unpaid unless a test adds one.
 */
public class FeeMethods implements Area {

    @Override
    public void register(StubServer server) {
        server.method("PostPaymentLink", this::paymentLink);
        server.method("GetFeesInProcess", this::feesInProcess);
        server.method("GeneratePaymentRequestFromApp", this::generateOrder);
        server.method("HandleRazorPayResponse", this::razorPayResponse);
        server.method("PostPaymentStatus", this::paymentStatus);
        // payment_request_new: the checksum gateway's order form (form-encoded, read as query parameters)
        server.method("request", this::checksumOrder);
    }

    private static JsonObject fee(Call call, String feeId) {
        return call.store.find("activityFeeDetail", "ActivityFeeId", feeId.trim());
    }

    private static boolean isPaid(JsonObject fee) {
        return fee != null && "Paid".equalsIgnoreCase(fee.get("PaidStatus").getAsString());
    }

    /** Email, FeesId, IsReceipt (1 the receipt of a paid fee, 0 the link to pay a due fee). */
    private String paymentLink(Call call) {
        JsonObject fee = call.str("FeesId") == null ? null : fee(call, call.str("FeesId"));
        String email = call.str("Email");
        if (fee == null || email == null || !email.contains("@")) {
            return Envelopes.responseCode(0, "Message", "The fee or the e-mail address is not valid.").toString();
        }
        if (call.integer("IsReceipt") == 1 && !isPaid(fee)) {
            return Envelopes.responseCode(0, "Message", "This fee has no receipt yet.").toString();
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("Email", email);
        mail.addProperty("FeesId", fee.get("ActivityFeeId").getAsInt());
        mail.addProperty("IsReceipt", call.integer("IsReceipt"));
        mail.addProperty("ORDERID", call.str("ORDERID"));
        mail.addProperty("_Student", fee.get("Student_Id").getAsInt());
        call.store.add("paymentLinks", mail);
        return Envelopes.responseCode(1, "Message", "Email sent").toString();
    }

    /**
     * FeesIDs (comma separated): 0 when they can be paid; -1 when one is paid already (the app's
     * copy is old: sync); 2 when an order for one of them is still open at the gateway.
     */
    private String feesInProcess(Call call) {
        List<String> ids = Arrays.asList(String.valueOf(call.str("FeesIDs")).split(","));
        for (String id : ids) {
            if (isPaid(fee(call, id))) {
                return Envelopes.responseCode(-1, "Message",
                        "This fee has been paid already. Please sync to see its receipt.").toString();
            }
        }
        for (JsonObject order : call.store.where("feeOrders", row -> "PENDING".equals(row.get("Status").getAsString()))) {
            for (String id : order.get("FEES_ID").getAsString().split(",")) {
                if (ids.contains(id.trim())) {
                    return Envelopes.responseCode(2, "Message", "A payment of this fee (order "
                            + order.get("ORDER_ID").getAsString() + ") is still in process. Pay again?").toString();
                }
            }
        }
        return Envelopes.responseCode(0, "Message", "").toString();
    }

    private JsonObject addOrder(Call call, Map<String, String> fields) {
        JsonObject order = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            order.addProperty(field.getKey(), field.getValue());
        }
        order.addProperty("Status", "PENDING");
        call.store.remove("feeOrders", row -> row.get("ORDER_ID").getAsString().equals(fields.get("ORDER_ID")));
        return call.store.add("feeOrders", order);
    }

    private String generateOrder(Call call) {
        if (call.str("ORDER_ID") == null || call.str("FEES_ID") == null) {
            return Envelopes.responseCode(0, "Message", "ORDER_ID and FEES_ID are needed.").toString();
        }
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
            fields.put(field.getKey(), call.str(field.getKey()));
        }
        addOrder(call, fields);
        return Envelopes.responseCode(1, "Message", "Order created").toString();
    }

    /** The checksum gateway's order form: stores the order and answers its CHECKSUMHASH. */
    private String checksumOrder(Call call) {
        Map<String, String> fields = new TreeMap<>();
        for (String key : new String[]{"MID", "ORDER_ID", "CUST_ID", "CHANNEL_ID", "TXN_AMOUNT", "WEBSITE",
                "CALLBACK_URL", "INDUSTRY_TYPE_ID", "EMAIL", "MOBILE_NO", "THEME", "FEES_ID", "MerchantKey"}) {
            fields.put(key, call.query(key) == null ? "" : call.query(key));
        }
        if (fields.get("ORDER_ID").isEmpty() || fields.get("FEES_ID").isEmpty()) {
            return Envelopes.responseCode(0, "Message", "ORDER_ID and FEES_ID are needed.").toString();
        }
        addOrder(call, fields);
        JsonObject answer = new JsonObject();
        answer.addProperty("ORDER_ID", fields.get("ORDER_ID"));
        answer.addProperty("CHECKSUMHASH", checksum(fields));
        answer.addProperty("payt_STATUS", "1");
        return answer.toString();
    }

    /** SHA-256 over the gateway's fields in key order, with the merchant key last. */
    static String checksum(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getKey().equals("MerchantKey") && !field.getKey().equals("FEES_ID")) {
                text.append(field.getValue()).append('|');
            }
        }
        text.append(fields.get("MerchantKey"));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payment the gateway captured for the order, or null. */
    private static JsonObject captured(Call call, String orderId) {
        return call.store.find("gatewayPayments", "ORDER_ID", orderId);
    }

    /**
     * Settles a captured order: its fees become Paid with the order and transaction ids, and a
     * receipt card is added; answers the receipt row.
     */
    private JsonObject settle(Call call, JsonObject order, JsonObject payment) {
        List<JsonObject> fees = new ArrayList<>();
        synchronized (call.store) {
            order.addProperty("Status", "PAID");
            for (String id : order.get("FEES_ID").getAsString().split(",")) {
                JsonObject fee = fee(call, id);
                if (fee != null) {
                    fee.addProperty("PaidStatus", "Paid");
                    fee.addProperty("ORDERID", order.get("ORDER_ID").getAsString());
                    fee.addProperty("TxnId", payment.get("TXNID").getAsString());
                    fee.addProperty("PDFPath", StubServer.receipt("receipt-" + payment.get("TXNID").getAsString() + ".pdf"));
                    fee.addProperty("LeafUpdatedDate", call.store.now().replace(' ', 'T'));
                    call.store.touch(fee);
                    fees.add(fee);
                }
            }
        }
        StringBuilder content = new StringBuilder();
        for (JsonObject fee : fees) {
            content.append(content.length() > 0 ? ", " : "").append(fee.get("Titles").getAsString())
                    .append(": ").append(fee.get("Activity_FeeAmount").getAsString());
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("ID", call.store.nextId("feeReceipts", "ID"));
        receipt.addProperty("Content", content.toString());
        receipt.addProperty("ReceiptURL", StubServer.receipt("receipt-" + payment.get("TXNID").getAsString() + ".pdf"));
        receipt.addProperty("CollectedBy", "Online payment");
        receipt.addProperty("LeafUpdatedDate", call.store.now().replace(' ', 'T'));
        receipt.addProperty("IsCancel", false);
        receipt.addProperty("IsDeclined", false);
        receipt.addProperty("ORDERID", order.get("ORDER_ID").getAsString());
        receipt.addProperty("TXNID", payment.get("TXNID").getAsString());
        receipt.addProperty("TXNDATE", call.store.now());
        if (!fees.isEmpty()) {
            receipt.addProperty("_Student", fees.get(0).get("Student_Id").getAsInt());
            receipt.addProperty("StudentMasterID", fees.get(0).get("Student_Id").getAsInt());
        }
        return call.store.add("feeReceipts", receipt);
    }

    /** RazorPayID and ORDER_ID: the order is paid when the gateway captured that payment for it. */
    private String razorPayResponse(Call call) {
        JsonObject order = call.store.find("feeOrders", "ORDER_ID", call.str("ORDER_ID"));
        String paymentId = call.str("RazorPayID");
        JsonObject payment = order == null ? null : captured(call, call.str("ORDER_ID"));
        if (order == null || paymentId == null || paymentId.isEmpty() || payment == null
                || !paymentId.equals(payment.get("PaymentID").getAsString())) {
            if (order != null && "PENDING".equals(order.get("Status").getAsString())) {
                order.addProperty("Status", "FAILED");
            }
            return Envelopes.responseCode(0, "Message", "Payment not received.").toString();
        }
        JsonObject response = Envelopes.responseCode(1, "Message", "Payment received");
        response.add("Data", Envelopes.rows(List.of(settle(call, order, payment))).get(0));
        return response.toString();
    }

    /** ORDERID: the order's state at the gateway, with its fees and, once paid, the receipt. */
    private String paymentStatus(Call call) {
        JsonObject order = call.store.find("feeOrders", "ORDER_ID", call.str("ORDERID"));
        if (order == null) {
            return Envelopes.responseCode(0, "Message", "No such order.").toString();
        }
        JsonObject payment = captured(call, call.str("ORDERID"));
        JsonObject response = Envelopes.responseCode(1, null, null);
        if (payment != null) {
            JsonObject receipt = "PAID".equals(order.get("Status").getAsString())
                    ? call.store.find("feeReceipts", "ORDERID", order.get("ORDER_ID").getAsString())
                    : settle(call, order, payment);
            response.addProperty("RESPCODE", "01");
            response.addProperty("RESPMSG", "Txn Success");
            response.add("ReceiptData", Envelopes.rows(List.of(receipt)).get(0));
        } else {
            response.addProperty("RESPCODE", "810");
            response.addProperty("RESPMSG", "Failed: the payment was not received.");
        }
        JsonArray data = new JsonArray();
        for (String id : order.get("FEES_ID").getAsString().split(",")) {
            JsonObject fee = fee(call, id);
            if (fee != null) {
                data.add(Envelopes.rows(List.of(fee)).get(0));
            }
        }
        response.add("Data", data);
        return response.toString();
    }
}
