package stubs.server.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.Area;
import stubs.server.Call;
import stubs.server.Envelopes;
import stubs.server.StubServer;

/**
 * The library as the school's service handles it: the catalogue search of the book-search screen
 * (GetItemDetailsForIssue, paged), and the payment of an issued item's penalty: the check that it
 * can be paid (GetLibPenaltyInProcess), the Razorpay order (GeneratePenaltyPaymentRequestFromApp),
 * the gateway's answer (HandleRazorPayResponseForLibPenalty) and the order's state
 * (PostLibraryPaymentStatus). Amounts are texts with two decimals, as the app compares them ("0.00").
 *
 * Tables: libraryCatalogue (ID, Name, Author, Publisher, ISBNNo, CurrentQty, BranchID, DatabaseID),
 * libraryItems and receiptList (the library sync's items and penalty receipts), penaltyOrders (orders
 * made here), gatewayPayments (payments the gateway captured: ORDER_ID, PaymentID, TXNID). No gateway
 * can be reached here, so gatewayPayments starts empty and an order is paid only when a row for it is
 * there: every penalty stays unpaid unless a test adds one.
 */
public class LibraryMethods implements Area {

    /** Books per page of a catalogue search. */
    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer server) {
        server.method("GetItemDetailsForIssue", this::searchCatalogue);
        server.method("GetLibPenaltyInProcess", this::penaltyInProcess);
        server.method("GeneratePenaltyPaymentRequestFromApp", this::generateOrder);
        server.method("HandleRazorPayResponseForLibPenalty", this::razorPayResponse);
        server.method("PostLibraryPaymentStatus", this::paymentStatus);
    }

    /**
     * Keyword (in the name, author, publisher or ISBN, any case), PageNumber (from 0), BranchID,
     * DatabaseID: a wrapped {ResponseCode, SyncData} whose SyncData is {TotalRecords, List} of that
     * page; an empty keyword finds nothing.
     */
    private String searchCatalogue(Call call) {
        String keyword = call.str("Keyword") == null ? "" : call.str("Keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = keyword.isEmpty() ? new ArrayList<>() : call.store.where("libraryCatalogue",
                book -> book.get("BranchID").getAsInt() == call.integer("BranchID")
                        && book.get("DatabaseID").getAsInt() == call.integer("DatabaseID")
                        && (contains(book, "Name", keyword) || contains(book, "Author", keyword)
                        || contains(book, "Publisher", keyword) || contains(book, "ISBNNo", keyword)));
        int from = Math.max(0, call.integer("PageNumber")) * PAGE_SIZE;
        List<JsonObject> page = from >= found.size() ? new ArrayList<>()
                : found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
        JsonArray list = new JsonArray();
        for (JsonObject book : page) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ID", "Name", "Publisher", "Author", "ISBNNo", "CurrentQty"}) {
                row.add(key, book.get(key));
            }
            list.add(row);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("TotalRecords", found.size());
        payload.add("List", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("ResponseCode", 1);
        answer.addProperty("SyncData", Envelopes.compressed(payload));
        return Envelopes.wrapped(answer);
    }

    private static boolean contains(JsonObject book, String key, String keyword) {
        JsonElement value = book.get(key);
        return value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static JsonObject item(Call call, String issueId) {
        return call.store.find("libraryItems", "IssueID", issueId.trim());
    }

    private static double amount(JsonObject item, String key) {
        try {
            return Double.parseDouble(item.get(key).getAsString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * IssueReturnIDs (comma separated): 0 when their penalties can be paid; -1 when one has no
     * penalty left (paid already: the app's copy is old, sync); 2 when an order for one of them is
     * still open at the gateway (a checksum-form order is kept with the fee orders).
     */
    private String penaltyInProcess(Call call) {
        List<String> ids = Arrays.asList(String.valueOf(call.str("IssueReturnIDs")).split(","));
        for (String id : ids) {
            JsonObject item = item(call, id);
            if (item == null || amount(item, "Penalty") <= 0) {
                return Envelopes.responseCode(-1, "Message",
                        "This penalty has been paid already. Please sync to see its receipt.").toString();
            }
        }
        List<JsonObject> pending = call.store.where("penaltyOrders", row -> "PENDING".equals(row.get("Status").getAsString()));
        pending.addAll(call.store.where("feeOrders", row -> "PENDING".equals(row.get("Status").getAsString())));
        for (JsonObject order : pending) {
            for (String id : order.get("FEES_ID").getAsString().split(",")) {
                if (ids.contains(id.trim())) {
                    return Envelopes.responseCode(2, "Message", "A payment of this penalty (order "
                            + order.get("ORDER_ID").getAsString() + ") is still in process. Pay again?").toString();
                }
            }
        }
        return Envelopes.responseCode(0, "Message", "").toString();
    }

    /** ORDER_ID, FEES_ID (the issue ids), TXN_AMOUNT, ...: stores the order as pending. */
    private String generateOrder(Call call) {
        if (call.str("ORDER_ID") == null || call.str("FEES_ID") == null) {
            return Envelopes.responseCode(0, "Message", "ORDER_ID and FEES_ID are needed.").toString();
        }
        JsonObject order = new JsonObject();
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
            order.addProperty(field.getKey(), call.str(field.getKey()));
        }
        order.addProperty("Status", "PENDING");
        call.store.remove("penaltyOrders", row -> row.get("ORDER_ID").getAsString().equals(call.str("ORDER_ID")));
        call.store.add("penaltyOrders", order);
        return Envelopes.responseCode(1, "Message", "Order created").toString();
    }

    /** The payment the gateway captured for the order, or null. */
    private static JsonObject captured(Call call, String orderId) {
        return call.store.find("gatewayPayments", "ORDER_ID", orderId);
    }

    /**
     * Settles a captured order: each issue's penalty is paid (Penalty 0, TotalPenaltyPaid raised)
     * and a paid receipt is added for the next library sync; answers the receipt with the totals.
     */
    private JsonObject settle(Call call, JsonObject order, JsonObject payment) {
        String now = call.store.now().replace(' ', 'T');
        double paid = 0;
        double total = 0;
        Integer student = null;
        synchronized (call.store) {
            order.addProperty("Status", "PAID");
            for (String id : order.get("FEES_ID").getAsString().split(",")) {
                JsonObject item = item(call, id);
                if (item != null) {
                    paid += amount(item, "Penalty");
                    total = amount(item, "TotalPenaltyPaid") + amount(item, "Penalty");
                    item.addProperty("TotalPenaltyPaid", String.format(Locale.ROOT, "%.2f", total));
                    item.addProperty("Penalty", "0.00");
                    item.addProperty("IsPaid", true);
                    item.addProperty("UpdatedOn", now);
                    call.store.touch(item);
                    student = item.get("_Student").getAsInt();
                }
            }
        }
        JsonObject receipt = new JsonObject();
        int id = call.store.nextId("receiptList", "ID");
        receipt.addProperty("ID", id);
        receipt.addProperty("Content", "Library penalty paid online");
        receipt.addProperty("ReceiptURL", StubServer.receipt("libreceipt-" + payment.get("TXNID").getAsString() + ".pdf"));
        receipt.addProperty("CreatedOn", now);
        receipt.addProperty("CollectedBy", 0);
        receipt.addProperty("IsDeclined", false);
        receipt.addProperty("PenaltyAmount", String.format(Locale.ROOT, "%.2f", paid));
        receipt.addProperty("IssueReturnIDs", order.get("FEES_ID").getAsString());
        receipt.addProperty("Title", "Library penalty");
        receipt.addProperty("IsSoftDelete", false);
        receipt.addProperty("IsPaid", true);
        receipt.addProperty("ReceiptNo", "LR-" + id);
        if (student != null) {
            receipt.addProperty("_Student", student);
        }
        call.store.add("receiptList", receipt);

        JsonObject data = new JsonObject();
        data.addProperty("ID", String.valueOf(id));
        data.addProperty("IsDeclined", false);
        data.addProperty("CollectedBy", "0");
        data.addProperty("Title", "Library penalty");
        data.addProperty("Content", receipt.get("Content").getAsString());
        data.addProperty("ReceiptURL", receipt.get("ReceiptURL").getAsString());
        data.addProperty("ReceiptNo", receipt.get("ReceiptNo").getAsString());
        data.addProperty("LeafUpdatedDate", now);
        data.addProperty("ConvienceFee", "0");
        data.addProperty("TotalPenaltyPaid", String.format(Locale.ROOT, "%.2f", total));
        data.addProperty("IssueReturnIDs", order.get("FEES_ID").getAsString());
        data.addProperty("Penalty", "0.00");
        data.addProperty("IsPaid", true);
        data.addProperty("TXNID", payment.get("TXNID").getAsString());
        return data;
    }

    /** RazorPayID and ORDER_ID: the order is paid when the gateway captured that payment for it. */
    private String razorPayResponse(Call call) {
        JsonObject order = call.store.find("penaltyOrders", "ORDER_ID", call.str("ORDER_ID"));
        String paymentId = call.str("RazorPayID");
        JsonObject payment = order == null ? null : captured(call, call.str("ORDER_ID"));
        if (order == null || paymentId == null || paymentId.isEmpty() || payment == null
                || !paymentId.equals(payment.get("PaymentID").getAsString())
                || "PAID".equals(order.get("Status").getAsString())) {
            if (order != null && "PENDING".equals(order.get("Status").getAsString())) {
                order.addProperty("Status", "FAILED");
            }
            return Envelopes.responseCode(0, "Message", "Payment not received.").toString();
        }
        JsonObject response = Envelopes.responseCode(1, "Message", "Payment received");
        response.add("Data", settle(call, order, payment));
        return response.toString();
    }

    /**
     * ORDERID: the order's state at the gateway (settling it once the gateway captured it). A
     * penalty paid through the checksum gateway was ordered on its form, kept with the fee orders.
     */
    private String paymentStatus(Call call) {
        JsonObject order = call.store.find("penaltyOrders", "ORDER_ID", call.str("ORDERID"));
        if (order == null) {
            order = call.store.find("feeOrders", "ORDER_ID", call.str("ORDERID"));
        }
        if (order == null) {
            return Envelopes.responseCode(0, "Message", "No such order.").toString();
        }
        JsonObject payment = captured(call, call.str("ORDERID"));
        JsonObject response = Envelopes.responseCode(1, null, null);
        if (payment != null) {
            if (!"PAID".equals(order.get("Status").getAsString())) {
                response.add("Data", settle(call, order, payment));
            }
            response.addProperty("RESPCODE", "01");
            response.addProperty("RESPMSG", "Txn Success");
        } else {
            order.addProperty("Status", "FAILED");
            response.addProperty("RESPCODE", "810");
            response.addProperty("RESPMSG", "Failed: the payment was not received.");
        }
        return response.toString();
    }
}
