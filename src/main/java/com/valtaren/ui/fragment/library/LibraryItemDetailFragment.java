/*
 * Shows one library issue record with its penalty and paid receipts, and lets the user pay an
 * outstanding penalty through one of two gateway flows. Two loaders run in sequence: the
 * issue-record loader fills the detail views, reads the penalty and gateway settings, then starts
 * the receipts loader. Pay Now checks that the student is active, the network is up and the
 * gateway is configured, asks the server whether payment may proceed, then branches on gatewayType
 * into a checksum-based gateway or a Razorpay checkout. Server replies come back through onResult,
 * routed by the action name that also forms each request URL; successful payments update local
 * penalty and receipt rows and reload the details.
 */
package com.valtaren.ui.fragment.library;

import static unnamed.HttpRequestTask.encodeParam;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.razorpay.Checkout;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.HttpRequestTask;
import android.support.v4.content.Loader;
import unnamed.PaymentCallback;
import unnamed.PaymentGateway2;
import unnamed.PaymentParams;
import unnamed.ResponseListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

public class LibraryItemDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, ResponseListener {
    /**
     * Bundle key for the issue record id; newInstance writes it and onCreateView reads it back
     * into messageId.
     */
    public static final String ARG_MESSAGE_ID = "MessageId";
    /**
     * Loader ids; onCreateLoader and onLoadFinished pick the query and the binding by these
     * values.
     */
    private static final int LOADER_PENALTY_DETAIL = 0;
    private static final int LOADER_RECEIPTS_DETAIL = 1;
    private static final int WEB_REQUEST_TYPE_POST = 1;
    /**
     * Column names in the student records cursor that loadPaymentConfig reads the gateway settings
     * from.
     */
    private static final String PAYMENT_GATEWAY_MID = "Payment_Mid";
    private static final String PAYMENT_GATEWAY_INDUSTRYTYPE_ID = "Payment_INDUSTRYTYPE_ID";
    private static final String PAYMENT_GATEWAY_CHANNELID = "Payment_CHANNELID";
    private static final String PAYMENT_GATEWAY_WEBSITE = "Payment_WEBSITE";
    private static final String PAYMENT_GATEWAY_MERCHANTKEY = "Payment_MerchantKey";
    private static final String PAYMENT_GATEWAY_THEME = "Payment_Theme";
    private static final String PAYMENT_ACTIVE = "PaymentActive";
    private static final String GATEWAY_TYPE = "GatewayType";
    private static final String GATEWAY_TYPE_RAZORPAY = "2";
    private static final String PAYMENT_SUCCESS = "TXN_SUCCESS";
    /**
     * Server action names. Each one is appended to the web service base URL and is also passed as
     * the action type, so onResult can tell which request a reply belongs to.
     */
    private static final String GET_LIB_PENALTY_IN_PROCESS = "GetLibPenaltyInProcess";
    private static final String GENERATE_PENALTY_PAYMENT_REQUEST_FROM_APP = "GeneratePenaltyPaymentRequestFromApp";
    private static final String HANDLE_RAZOR_PAY_RESPONSE_FOR_LIB_PENALTY = "HandleRazorPayResponseForLibPenalty";
    private static final String POST_LIBRARY_PAYMENT_STATUS = "PostLibraryPaymentStatus";
    public DatabaseHelper dbHelper;
    public Button payNowButton;
    public TextView titleTextView;
    public TextView postDateTextView;
    public TextView postedByTextView;
    public TextView statusTextView;
    public TextView issuePeriodTextView;
    public TextView returnedOnTextView;
    public TextView penaltyTextView;
    public TextView publisherTextView;
    public TextView isbnIssnTextView;
    public TextView serialNoTextView;
    public TextView receiptsTextView;
    public TextView totalPenaltyTextView;
    public TableLayout receiptContainer;
    public LayoutInflater layoutInflater;
    public String messageId;
    public String merchantId;
    public String channelId;
    public String industryTypeId;
    public String merchantKey;
    public String website;
    public String theme;
    /**
     * Regenerated by every startPayment call, then reused by the checkout notes,
     * submitRazorPayResponse and postPaymentStatus, so those must follow the startPayment that set
     * it.
     */
    public String orderId;
    public boolean paymentActive;
    public int gatewayType;
    /**
     * Penalty amount as text from the issue record. It is the amount sent in every payment request
     * and is parsed as a double for the checksum and Razorpay amounts.
     */
    public String penalty;
    public View publisherDivider;
    public View tableRowDivider;
    public View divider1;
    public View divider;
    /**
     * Set by the Razorpay result callbacks; while true, handleRazorPayResponse ignores the server
     * reply.
     */
    public boolean cancelled;
    public String studentName;
    public String branchId;

    public LibraryItemDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The id travels in the arguments Bundle rather than a field, so the fragment can read it
     * again from getArguments in onCreateView.
     */
    public static LibraryItemDetailFragment newInstance(String messageId) {
        LibraryItemDetailFragment fragment = new LibraryItemDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // dbHelper is only created in onCreateView, so a loader must not be started before the
        // view exists.
        if (id == LOADER_PENALTY_DETAIL) {
            return dbHelper.getIssueRecords(messageId, studentId, databaseId);
        } else {
            return dbHelper.getLibraryReceipts(messageId, studentId, databaseId);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor is ignored, leaving the views as they were; otherwise the loader id
        // decides whether the cursor holds the issue record or its receipts.
        if (cursor != null) {
            if (loader.getId() == LOADER_PENALTY_DETAIL) {
                bindPenaltyDetails(cursor);
            } else {
                bindReceiptRows(cursor);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Creates the database helper and reads the issue id here, before onViewCreated uses both
        // to mark the record read and start loading.
        dbHelper = new DatabaseHelper(activity);
        messageId = getArguments().getString(ARG_MESSAGE_ID);
        this.layoutInflater = inflater;
        return inflater.inflate(R.layout.fragment_library_item_detail, container, false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both loaders are torn down on pause; the receipts loader only comes back when a
        // penalty-detail load finishes and restarts it.
        getLoaderManager().destroyLoader(LOADER_PENALTY_DETAIL);
        getLoaderManager().destroyLoader(LOADER_RECEIPTS_DETAIL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the views, marks the issue as read, wires Pay Now and triggers the first load. Any
        // exception here is only reported to Crashlytics, so the screen can stay partly bound.
        try {
            payNowButton = (Button) view.findViewById(R.id.library_detail_pay_now);
            titleTextView = (TextView) view.findViewById(R.id.library_detail_title_textview);
            postDateTextView = (TextView) view.findViewById(R.id.library_detail_post_date_textView);
            postedByTextView = (TextView) view.findViewById(R.id.library_detail_posted_by_textView);
            statusTextView = (TextView) view.findViewById(R.id.library_detail_status_textview);
            issuePeriodTextView = (TextView) view.findViewById(R.id.library_detail_issue_textview);
            returnedOnTextView = (TextView) view.findViewById(R.id.library_detail_return_on_textview);
            penaltyTextView = (TextView) view.findViewById(R.id.library_detail_penalty_textview);
            publisherTextView = (TextView) view.findViewById(R.id.library_detail_publisher_textview);
            isbnIssnTextView = (TextView) view.findViewById(R.id.library_detail_isbn_issn_textview);
            serialNoTextView = (TextView) view.findViewById(R.id.library_detail_book_serial_textview);
            receiptsTextView = (TextView) view.findViewById(R.id.library_detail_receipts_textview);
            totalPenaltyTextView = (TextView) view.findViewById(R.id.library_detail_total_penalty_textview);
            receiptContainer = (TableLayout) view.findViewById(R.id.library_detail_receipt_container);
            publisherDivider = view.findViewById(R.id.library_detail_publisher_divider);
            tableRowDivider = view.findViewById(R.id.library_detail_table_row);
            divider1 = view.findViewById(R.id.divider1);
            divider = view.findViewById(R.id.divider);
            dbHelper.markIssueRead(messageId, studentId);
            payNowButton.setOnClickListener(v -> onPayNowClicked());
            reloadData();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Pay Now entry point. isStudentActive runs first because it also fills studentName, which the
     * inactive message and both payment requests use.
     */
    public final void onPayNowClicked() {
        if (isStudentActive()) {
            if (!UiUtils.isNetworkAvailable(activity)) {
                UiUtils.showMessage(activity, getString(R.string.error_no_internet));
                return;
            }
            validatePaymentRequest();
        } else {
            String errorMessage = getString(R.string.child_deactive_msg, studentName);
            UiUtils.showMessage(activity, errorMessage);
        }
    }

    /**
     * Reads the first student profile row. As a side effect it stores the first name in
     * studentName, and it returns active only when isActive equals 1. If there is no row, it
     * returns false and studentName keeps its previous value.
     */
    public final boolean isStudentActive() {
        Cursor c = dbHelper.getStudentProfile(studentId);
        if (c != null && c.moveToFirst()) {
            studentName = c.getString(c.getColumnIndex("Student_FirstName"));
            boolean active = c.getInt(c.getColumnIndex("isActive")) == 1;
            c.close();
            return active;
        }
        if (c != null) {
            c.close();
        }
        return false;
    }

    /**
     * For gateway type 2, only the active flag is checked. Every other type also needs a non-blank
     * merchantId; for example, "  " fails the trim check. Passing both leads to a confirmation
     * dialog whose Ok button calls requestPenaltyPayment.
     */
    public final void validatePaymentRequest() {
        if (gatewayType == 2) {
            if (!paymentActive) {
                String errorMessage = getString(R.string.payment_gatway_error);
                UiUtils.showMessage(activity, errorMessage);
                return;
            }
        } else if (merchantId == null || merchantId.trim().length() < 1 || !paymentActive) {
            String errorMessage = getString(R.string.payment_gatway_error);
            UiUtils.showMessage(activity, errorMessage);
            return;
        }
        UiUtils.showConfirmDialog(activity, "Ok", "Cancel",
                "Proceed to payment?", () -> requestPenaltyPayment());
    }

    /**
     * Asks the server, before any money moves, whether this penalty can be paid. The body holds
     * the issue id and a one-element FeesAmount array pairing the penalty with the same id. The
     * reply arrives in onResult under GET_LIB_PENALTY_IN_PROCESS, which hides the progress shown
     * here.
     */
    public void requestPenaltyPayment() {
        showProgress(true);
        JSONObject data = new JSONObject();
        JSONArray feesAmounts = new JSONArray();
        try {
            data.put("IssueReturnIDs", messageId);
            data.put("DatabaseID", databaseId);
            data.put("AppVersion", getString(R.string.appversion));
            data.put("SelectedSessionMasterID", sessionMasterId);
            JSONObject feesAmount = new JSONObject();
            feesAmount.put("Amount", penalty);
            feesAmount.put("ID", messageId);
            feesAmounts.put(feesAmount);
            data.put("FeesAmount", feesAmounts);
            new WebServiceRequest(activity,
                    getString(R.string.web_service_new) + GET_LIB_PENALTY_IN_PROCESS,
                    WEB_REQUEST_TYPE_POST, GET_LIB_PENALTY_IN_PROCESS,
                    data.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a fresh order id and refreshes branchId from the profile. Gateway type 1
     * takes the checksum path; any other value, including 2, goes to the server-backed Razorpay
     * flow in requestPaymentFromApp.
     */
    public void startPayment() throws ExecutionException, InterruptedException {
        orderId = generateOrderId();
        Cursor cursor = dbHelper.getStudentProfile(studentId);
        if (cursor != null && cursor.moveToFirst()) {
            branchId = cursor.getString(cursor.getColumnIndex("Student_BranchID"));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (gatewayType == 1) {
            startChecksumPayment();
        } else {
            requestPaymentFromApp();
        }
    }

    /**
     * Posts form-encoded order details to get a checksum, then opens the gateway with it.
     * TXN_AMOUNT is formatted with Locale.US and two decimals, so "5" becomes "5.00" and the
     * separator is always a dot. A non-numeric penalty makes parseDouble throw here.
     */
    public final void startChecksumPayment() throws ExecutionException, InterruptedException {
        String checkSumUrl = getResources().getString(R.string.payment_request_new);
        String postData = "MID=" + encodeParam(merchantId) + "&ORDER_ID=" + encodeParam(orderId) + "&CUST_ID=" + encodeParam(studentId) +
                "&CHANNEL_ID=" + encodeParam(channelId) + "&TXN_AMOUNT=" + String.format(Locale.US, "%.2f", Double.parseDouble(penalty)) +
                "&WEBSITE=" + encodeParam(website) + "&CALLBACK_URL=" + encodeParam(getResources().getString(R.string
                .payment_response_new)) +
                "&INDUSTRY_TYPE_ID=" + encodeParam(industryTypeId) + "&MerchantKey=" + encodeParam(merchantKey) +
                "&FEES_ID=" + encodeParam(messageId) + "&EMAIL=&MOBILE_NO=&THEME=" + encodeParam(theme) +
                "&GatewayType=" + gatewayType +
                "&Name=" + encodeParam(studentName) +
                "&BranchMasterID=" + encodeParam(branchId) +
                "&DatabaseID=" + databaseId +
                "&AppVersion=" + encodeParam(getString(R.string.appversion));
        HttpRequestTask checksumPostGetTeask = new HttpRequestTask(activity,
                checkSumUrl, "POST", postData);
        // Runs when the HTTP task completes. It returns early if the fragment is no longer
        // attached. A null response or a reply without CHECKSUMHASH still opens the gateway, but
        // with an empty checksum.
        checksumPostGetTeask.onDone = () -> {
            if (!isAdded()) return;
            String appResponseId = "";
            if (checksumPostGetTeask.response != null) {
                Log.e("CheckSum result >>", checksumPostGetTeask.response.toString());
                try {
                    if (checksumPostGetTeask.response.has("CHECKSUMHASH")) {
                        appResponseId = checksumPostGetTeask.response.getString("CHECKSUMHASH");
                    }
                    Log.e("CheckSum result >>", appResponseId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PaymentGateway2 paymentGateway = PaymentGateway2.getInstance();
            paymentGateway.initialize(new PaymentParams(buildPaymentParams(orderId, appResponseId)), null);
            openPaymentGateway(paymentGateway);
        };
        checksumPostGetTeask.execute();
    }

    /**
     * Reloading starts again from the issue-record loader, which in turn restarts the receipts
     * loader once it has bound the details.
     */
    @Override
    public void refresh() {
        getLoaderManager().restartLoader(LOADER_PENALTY_DETAIL, null, this);
    }

    /**
     * The order id has the form studentId-yyyyMMddHHmmss_databaseId. Two calls within the same
     * second for the same student and database give the same id.
     */
    public final String generateOrderId() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date currentTime = new Date();
        String formattedCurrentTime = dateFormat.format(currentTime);
        return studentId + "-" + formattedCurrentTime + "_" + databaseId;
    }

    /**
     * Fills the gateway fields from the first student record row. With no row, the fields keep
     * their earlier values, which on first use means null strings, type 0 and payment inactive.
     */
    public final void loadPaymentConfig() {
        Cursor cursor = dbHelper.getStudentRecords(studentId);
        if (cursor != null && cursor.moveToFirst()) {
            merchantId = cursor.getString(cursor.getColumnIndex(PAYMENT_GATEWAY_MID));
            channelId = cursor.getString(cursor.getColumnIndex(PAYMENT_GATEWAY_CHANNELID));
            industryTypeId = cursor.getString(cursor.getColumnIndex(PAYMENT_GATEWAY_INDUSTRYTYPE_ID));
            merchantKey = cursor.getString(cursor.getColumnIndex(PAYMENT_GATEWAY_MERCHANTKEY));
            website = cursor.getString(cursor.getColumnIndex(PAYMENT_GATEWAY_WEBSITE));
            theme = cursor.getString(cursor.getColumnIndex(PAYMENT_GATEWAY_THEME));
            gatewayType = cursor.getInt(cursor.getColumnIndex(GATEWAY_TYPE));
            paymentActive = cursor.getInt(cursor.getColumnIndex(PAYMENT_ACTIVE)) == 1;
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Binds the first issue row. Besides filling views, it sets the penalty field and, when a
     * penalty is due, loads the gateway settings. It always ends by restarting the receipts
     * loader, which is what chains the two loads.
     */
    public final void bindPenaltyDetails(Cursor cursor) {
        if (cursor.moveToFirst()) {
            String bookName = cursor.getString(cursor.getColumnIndex("BookName"));
            String author = cursor.getString(cursor.getColumnIndex("Author"));
            String createdOn = cursor.getString(cursor.getColumnIndex("CreatedOn"));
            String status = cursor.getString(cursor.getColumnIndex("Status"));
            String expectedReturnDate = cursor.getString(cursor.getColumnIndex("FormatedSubmissionDate"));
            String returnDate = cursor.getString(cursor.getColumnIndex("ReturnOn"));
            penalty = cursor.getString(cursor.getColumnIndex("Penalty"));
            String publisher = cursor.getString(cursor.getColumnIndex("Publisher"));
            String isbnNo = cursor.getString(cursor.getColumnIndex("ISBNNo"));
            String serialNo = cursor.getString(cursor.getColumnIndex("BookSrNo"));
            String totalPenalty = cursor.getString(cursor.getColumnIndex("TotalPenaltyPaid"));
            String formattedIssueDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss",
                    "dd MMM yy", createdOn);

            String todayDate = DateUtils.getCurrentDate("dd MMM yy");
            boolean isOverDue = false;
            // Overdue is only checked for the "Issued" status: a positive DateUtils.compare(today,
            // expected return) marks it overdue. The label switches to "Overdue" only if no return
            // date is recorded.
            if (status.equalsIgnoreCase("Issued")) {
                int difference = DateUtils.compare(todayDate, expectedReturnDate, "dd MMM yy");
                if (difference > 0) {
                    isOverDue = true;
                }
            }

            titleTextView.setText(bookName);
            postedByTextView.setText(author);
            postDateTextView.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", createdOn));
            status = (isOverDue && TextUtils.isEmpty(returnDate)) ? "Overdue" : status;
            statusTextView.setText(getString(R.string.library_item_status, status));
            issuePeriodTextView.setText(getString(R.string.library_item_issue_period,
                    formattedIssueDate, expectedReturnDate));
            if (TextUtils.isEmpty(publisher)) {
                publisherTextView.setVisibility(View.GONE);
            } else {
                publisherTextView.setText(getString(R.string.library_book_publisher, publisher));
            }
            isbnIssnTextView.setText(getString(R.string.library_book_isbn_issn, isbnNo));
            serialNoTextView.setText(getString(R.string.library_book_serial_no, serialNo));
            // The total-paid line hides only for null, blank or exactly "0.00". A value such as
            // "0" or "0.0" is still shown.
            if (totalPenalty == null || totalPenalty.trim().length() <= 0 || totalPenalty.equals("0.00")) {
                totalPenaltyTextView.setVisibility(View.GONE);
            } else {
                totalPenaltyTextView.setText(getString(R.string.library_book_total_penalty, totalPenalty));
            }

            // A recorded return date takes the place of the penalty line. That date is parsed with
            // a 'T' separator, unlike CreatedOn above.
            if (returnDate != null && returnDate.trim().length() > 0) {
                String formattedDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss",
                        "dd MMM yy", returnDate);
                returnedOnTextView.setText(getString(R.string.library_item_returned_on,
                        formattedDate));
                returnedOnTextView.setVisibility(View.VISIBLE);
            } else if (penalty != null && penalty.trim().length() > 0) {
                penaltyTextView.setText(getString(R.string.library_item_penalty, penalty));
                penaltyTextView.setVisibility(View.VISIBLE);
            }
            //hide pay now button if there is no penalty
            if (penalty == null || penalty.trim().length() == 0 ||
                    penalty.equalsIgnoreCase("0.00")) {
                payNowButton.setVisibility(View.GONE);
                penaltyTextView.setVisibility(View.GONE);
            } else {
                //load payment configuration
                loadPaymentConfig();
            }
            //get receipts detail from db
            getLoaderManager().restartLoader(LOADER_RECEIPTS_DETAIL, null, this);
        }
    }

    /**
     * Only a non-empty cursor changes the view. Old rows are cleared first, so reloading after a
     * payment does not duplicate receipts, and the receipts heading and its dividers are shown.
     * Each receipt row is followed by a 1dp divider.
     */
    public final void bindReceiptRows(Cursor cursor) {
        if (cursor.moveToFirst()) {
            receiptContainer.removeAllViews();
            receiptsTextView.setVisibility(View.VISIBLE);
            receiptContainer.setVisibility(View.VISIBLE);
            tableRowDivider.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            publisherDivider.setVisibility(View.VISIBLE);
            do {
                receiptContainer.addView(createReceiptRow(cursor));
                receiptContainer.addView(createDivider());
            } while (cursor.moveToNext());
        }
    }

    /**
     * Inflates one receipt row into the table without attaching it; bindReceiptRows adds it.
     */
    public final View createReceiptRow(Cursor c) {
        View view = layoutInflater.inflate(R.layout.item_receipt_row, receiptContainer, false);
        TextView receiptNoTextView = (TextView) view.findViewById(R.id.penalty_no_textview);
        TextView paidDateTextView = (TextView) view.findViewById(R.id.penalty_paid_date_textview);
        TextView amountTextView = (TextView) view.findViewById(R.id.penalty_amount_textview);
        String createdOn = c.getString(c.getColumnIndex("CreatedOn"));
        receiptNoTextView.setText(c.getString(c.getColumnIndex("ReceiptNo")));
        amountTextView.setText(c.getString(c.getColumnIndex("PenaltyAmount")));
        // CreatedOn arrives with a 'T' between date and time. Replacing it lets the
        // space-separated pattern parse it before it is reformatted as dd-MMM-yyyy.
        createdOn = createdOn.replace("T", " ");
        String paidDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss",
                "dd-MMM-yyyy", createdOn);
        paidDateTextView.setText(paidDate);
        return view;
    }

    @Override
    public String getFragmentName() {
        return LibraryItemDetailFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.library);
    }

    /**
     * Progress is hidden first for every reply, including actions with no branch below, such as
     * PostLibraryPaymentStatus. Any exception, including a failing startPayment or malformed JSON,
     * is only reported to Crashlytics.
     */
    @Override
    public <T> void onResult(T result, String actionType, Bundle bundle) {
        try {
            showProgress(false);
            if (actionType.equalsIgnoreCase(GET_LIB_PENALTY_IN_PROCESS)) {
                JSONObject jsonObject = new JSONObject(result.toString());
                int responseCode = jsonObject.getInt("ResponseCode");
                String message = jsonObject.getString("Message");
                // ResponseCode 0 pays at once. -1 offers a sync of the student's data instead of
                // payment. Any other code shows the server message as plain text and lets the user
                // confirm before startPayment.
                if (responseCode == 0) {
                    startPayment();
                } else if (responseCode == -1) {
                    UiUtils.showActionDialog(activity, "Sync Now", Html
                            .fromHtml(message).toString(), () -> {
                        startSync(studentId);
                        showProgress(true);
                    });
                } else {
                    UiUtils.showConfirmDialog(activity, "Proceed", "Cancel", Html
                            .fromHtml(message).toString(), () -> startPayment());
                }
            } else if (actionType.equalsIgnoreCase(GENERATE_PENALTY_PAYMENT_REQUEST_FROM_APP)) {
                // The body of this reply is not read; any reply to the order request opens the
                // checkout.
                startRazorpayCheckout();
            } else if (actionType.equalsIgnoreCase(HANDLE_RAZOR_PAY_RESPONSE_FOR_LIB_PENALTY)) {
                handleRazorPayResponse(result.toString());
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Order request for the Razorpay path. GatewayType is always sent as "2" here, whatever value
     * gatewayType holds. Unlike the checksum path, TXN_AMOUNT is the penalty text unchanged. A put
     * that throws is only printed, and the partly filled object is still returned.
     */
    public final JSONObject buildPaymentRequest(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("REQUEST_TYPE", "DEFAULT");
            object.put("ORDER_ID", orderId);
            object.put("MID", merchantId);
            object.put("MerchantKey", merchantKey);
            object.put("FEES_ID", messageId);
            object.put("CUST_ID", studentId);
            object.put("CHANNEL_ID", channelId);
            object.put("INDUSTRY_TYPE_ID", industryTypeId);
            object.put("WEBSITE", website);
            object.put("TXN_AMOUNT", penalty);
            object.put("EMAIL", "");
            object.put("MOBILE_NO", "");
            object.put("THEME", theme);
            object.put("CALLBACK_URL", getResources().getString(R.string
                    .payment_response_new));
            object.put("Name", studentName);
            object.put("BranchMasterID", branchId);
            object.put("DatabaseID", databaseId);
            object.put("AppVersion", getString(R.string.appversion));
            object.put("GatewayType", GATEWAY_TYPE_RAZORPAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public final void requestPaymentFromApp() {
        showProgress(true);
        JSONObject object = buildPaymentRequest(orderId);
        // Checkout.preload starts loading Razorpay's checkout resources while the order request is
        // in flight; its reply later triggers startRazorpayCheckout.
        Checkout.preload(activity.getApplicationContext());
        String url = getString(R.string.web_service_new) + GENERATE_PENALTY_PAYMENT_REQUEST_FROM_APP;
        new WebServiceRequest(activity, url, WEB_REQUEST_TYPE_POST,
                GENERATE_PENALTY_PAYMENT_REQUEST_FROM_APP, object.toString(), this);
    }

    /**
     * Opens Razorpay checkout using the merchant key as the key id. Branch name, logo and the
     * student's email and mobile come from the first server student row; with no row, those
     * options are put as null. Any error while building or opening is shown as "Error in payment:"
     * plus the exception message.
     */
    public final void startRazorpayCheckout() {
        Cursor c = dbHelper.getServerStudentRecords(studentId);
        String name = null;
        String logo = null;
        String email = null;
        String mobile = null;
        if (c != null) {
            if (c.moveToFirst()) {
                name = c.getString(c.getColumnIndex("Branch_Name"));
                logo = c.getString(c.getColumnIndex("BranchLogo"));
                email = c.getString(c.getColumnIndex("Student_PrimaryEmailID"));
                mobile = c.getString(c.getColumnIndex("Student_PrimaryMobileNo"));
            }
            c.close();
        }
        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();
        checkout.setKeyID(merchantKey);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", "");
            options.put("image", logo);
            options.put("currency", "INR");
            // Razorpay takes the amount in the smallest currency unit, so rupees are converted to
            // paise with rounding. For example, "12.50" gives 1250, and "0.1" gives 10 instead of
            // a truncated 9.
            long amount = Math.round(Double.parseDouble(penalty) * 100);
            options.put("amount", amount);


            JSONObject themeObject = new JSONObject();
            themeObject.put("color", "#5398FF");

            JSONObject notesObject = new JSONObject();
            // The order id goes into the checkout notes, which links this Razorpay payment to the
            // order created by requestPaymentFromApp.
            notesObject.put("OrderID", orderId);

            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", mobile);

            options.put("prefill", preFill);
            options.put("theme", themeObject);
            options.put("notes", notesObject);
            checkout.open(activity, options);
        } catch (Exception e) {
            UiUtils.showMessage(activity, "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Clears the cancelled flag so the server reply to the submitted payment id is applied
     * locally.
     */
    public void onPaymentSuccess(String razorpayPaymentId) {
        cancelled = false;
        submitRazorPayResponse(razorpayPaymentId);
    }

    /**
     * Error code 0 is reported as a user cancellation. The failure is still sent with an empty
     * payment id, but cancelled makes handleRazorPayResponse skip the reply.
     */
    public void onPaymentFailed(int errorCode, String response) {
        cancelled = true;
        if (errorCode == 0) {
            response = "Payment cancelled by user";
        }
        UiUtils.showMessage(activity, response);
        submitRazorPayResponse("");
    }

    /**
     * Reports the Razorpay outcome for the current orderId. The reply comes back to onResult under
     * HANDLE_RAZOR_PAY_RESPONSE_FOR_LIB_PENALTY.
     */
    public void submitRazorPayResponse(String razorPayId) {
        try {
            showProgress(true);
            JSONObject object = new JSONObject();
            object.put("RazorPayID", razorPayId);
            object.put("ORDER_ID", orderId);
            object.put("MerchantKey", merchantKey);
            object.put("SelectedSessionMasterID", sessionMasterId);
            object.put("AppVersion", getString(R.string.appversion));
            String url =
                    getString(R.string.web_service_new) + HANDLE_RAZOR_PAY_RESPONSE_FOR_LIB_PENALTY;
            new WebServiceRequest(activity, url, WEB_REQUEST_TYPE_POST,
                    HANDLE_RAZOR_PAY_RESPONSE_FOR_LIB_PENALTY, object.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ResponseCode 1 changes anything. Every field read with getString or getBoolean must be
     * present, or a JSONException ends the method silently; ReceiptNo alone is optional.
     */
    public final void handleRazorPayResponse(String result) {
        try {
            if (cancelled || result == null) {
                return;
            }
            JSONObject object = new JSONObject(result);
            int responseCode = object.getInt("ResponseCode");
            if (responseCode == 1) {
                JSONObject data = object.getJSONObject("Data");
                String id = data.getString("ID");
                boolean isDeclined = data.getBoolean("IsDeclined");
                String collectedBy = data.getString("CollectedBy");
                String title = data.getString("Title");
                String content = data.getString("Content");
                String receiptURL = data.getString("ReceiptURL");
                String receiptNo = data.has("ReceiptNo") ? data.getString("ReceiptNo") : null;
                String leafUpdatedDate = data.getString("LeafUpdatedDate");
                data.getString("ConvienceFee");
                String totalPenaltyPaid = data.getString("TotalPenaltyPaid");
                String issueReturnIds = data.getString("IssueReturnIDs");
                // This local shadows the field. The penalty row is updated with the server's new
                // Penalty value, while the receipt records the amount just paid through
                // this.penalty.
                String penalty = data.getString("Penalty");
                boolean isPaid = data.getBoolean("IsPaid");
                dbHelper.updatePenalty(issueReturnIds, studentId,
                        databaseId, penalty, totalPenaltyPaid, leafUpdatedDate);
                dbHelper.insertPenaltyReceipt(id, studentId, databaseId, sessionMasterId,
                        issueReturnIds, content, receiptURL,
                        leafUpdatedDate, collectedBy, isDeclined, this.penalty,
                        title, isPaid, receiptNo);
                //Refresh details
                getLoaderManager().restartLoader(LOADER_PENALTY_DETAIL, null, this);
                UiUtils.showMessage(activity,
                        "Penalty Payment Successful.\nTXN ID: " + data.getString("TXNID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the checksum-based gateway transaction. Only a TXN_SUCCESS status writes the penalty
     * update and a receipt locally; every other callback just shows and logs a message, and
     * onCancelled does nothing.
     */
    public final void openPaymentGateway(PaymentGateway2 paymentGateway) {
        paymentGateway.startPaymentTransaction(activity,
                true, true, new PaymentCallback() {
                    @Override
                    public void onTransactionFailed(String merchantKeyViaCallback, Bundle bundle) {
                        String inResponse = "Payment Transaction Failed " + merchantKeyViaCallback;
                        UiUtils.showMessage(activity, inResponse);
                        Log.e("LOG", inResponse);
                    }

                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                        String id = bundle.getString("ID");
                        boolean isDeclined = bundle.getBoolean("IsDeclined");
                        String collectedBy = bundle.getString("CollectedBy");
                        String title = bundle.getString("Title");
                        String content = bundle.getString("Content");
                        String receiptURL = bundle.getString("ReceiptURL");
                        String leafUpdatedDate = bundle.getString("LeafUpdatedDate");
                        bundle.getString("ConvienceFee");
                        String totalPenaltyPaid = bundle.getString("TotalPenaltyPaid");
                        String issueReturnIds = bundle.getString("IssueReturnIDs");
                        String penalty = bundle.getString("Penalty");
                        String receiptNo = bundle.getString("ReceiptNo");
                        boolean isPaid = bundle.getBoolean("IsPaid");
                        bundle.getString("TXNDATE");
                        bundle.getString("ORDERID");
                        bundle.getString("TXNID");
                        bundle.getBoolean("IsCancel");
                        String paymentStatus = bundle.getString("STATUS");
                        // Success mirrors handleRazorPayResponse. It updates the penalty row,
                        // stores the receipt with the amount that was paid, and reloads the detail
                        // loader, which then reloads receipts.
                        if (paymentStatus.equals(PAYMENT_SUCCESS)) {
                            dbHelper.updatePenalty(issueReturnIds, studentId,
                                    databaseId, penalty, totalPenaltyPaid, leafUpdatedDate);
                            dbHelper.insertPenaltyReceipt(id, studentId, databaseId, sessionMasterId,
                                    issueReturnIds, content, receiptURL,
                                    leafUpdatedDate, collectedBy, isDeclined, LibraryItemDetailFragment.this.penalty,
                                    title, isPaid, receiptNo);
                            //Refresh details
                            getLoaderManager().restartLoader(LOADER_PENALTY_DETAIL, null, LibraryItemDetailFragment.this);
                            UiUtils.showMessage(activity,
                                    "Penalty Payment Successful.\nTXN ID: " + bundle.getString("TXNID"));
                        } else {
                            String result = bundle.getString("STATUS");
                            result = "Payment Transaction Failed " + result;
                            UiUtils.showMessage(activity, result);
                            Log.e("LOG", result);
                        }
                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                        s = "onErrorLoadingWebPage " + s;
                        UiUtils.showMessage(activity, s);
                        Log.e("LOG", s);
                    }

                    @Override
                    public void onUiError(String s) {
                        UiUtils.showMessage(activity, "onErrorLoadingWebPage " + s);
                        Log.e("LOG", "someUIErrorOccurred " + s);
                    }

                    @Override
                    public void onAuthenticationFailed(String s) {
                        s = "clientAuthenticationFailed " + s;
                        UiUtils.showMessage(activity,
                                "Payment Gateway has not yet been integrated for your institution. Please try later.");
                        Log.e("LOG", s);
                    }

                    @Override
                    public void onCancelled() {

                    }

                    // When the gateway asks for a status check, the order status request is sent
                    // to the server.
                    @Override
                    public void onCheckStatus() {
                        // report the transaction status to the server
                        postPaymentStatus();
                    }
                });
    }

    /**
     * Sends the order id and merchant id for the current payment to the status endpoint. onResult
     * has no branch for this action, so the reply only hides the progress indicator.
     */
    public final void postPaymentStatus() {
        showProgress(true);
        JSONObject object = new JSONObject();
        try {
            object.put("ORDERID", orderId);
            object.put("MID", merchantId);
            object.put("DatabaseID", databaseId);
            object.put("SelectedSessionMasterID", sessionMasterId);
            object.put("AppVersion", getString(R.string.appversion));
            String url = getString(R.string.web_service_new) + POST_LIBRARY_PAYMENT_STATUS;
            new WebServiceRequest(activity, url, WEB_REQUEST_TYPE_POST, POST_LIBRARY_PAYMENT_STATUS, object.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request only hides the progress indicator; no message is shown.
     */
    @Override
    public void onError(VolleyError error) {
        showProgress(false);
    }

    /**
     * Parameters handed to PaymentGateway2. The amount uses the same two-decimal Locale.US
     * formatting as the checksum request, and the checksum is the one returned by
     * startChecksumPayment's request, possibly empty.
     */
    public final Map<String, String> buildPaymentParams(String orderId, String checkSum) {
        Map<String, String> params = new HashMap<>();
        params.put("ORDER_ID", orderId);
        params.put("MID", merchantId);
        params.put("FEES_ID", messageId);
        params.put("CUST_ID", studentId);
        params.put("CHANNEL_ID", channelId);
        params.put("INDUSTRY_TYPE_ID", industryTypeId);
        params.put("WEBSITE", website);
        params.put("TXN_AMOUNT", String.format(Locale.US, "%.2f", Double.parseDouble(penalty)));
        params.put("EMAIL", "");
        params.put("MOBILE_NO", "");
        params.put("THEME", theme);
        params.put("CHECKSUMHASH", checkSum);
        params.put("CALLBACK_URL", getResources().getString(R.string
                .lib_penalty_payment_response));
        return params;
    }

    /**
     * Builds a full-width divider 1dp tall, converted to pixels for the current screen density, to
     * separate receipt rows in the table.
     */
    public final View createDivider() {
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UiUtils.dpToPx(1.0F, getResources()));
        View divider = new View(activity);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(getResources().getColor(R.color.colorDivider));
        return divider;
    }

}
