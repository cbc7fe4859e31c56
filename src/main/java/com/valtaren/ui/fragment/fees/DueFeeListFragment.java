package com.valtaren.ui.fragment.fees;

import static unnamed.HttpRequestTask.encodeParam;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.model.DueFees;
import com.valtaren.model.FeeStatusResponse;
import com.valtaren.model.sync.ReceiptData;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionCallback;
import unnamed.DatabaseHelper;
import unnamed.FeesAdapter;
import unnamed.HttpRequestTask;
import unnamed.PaymentCallback;
import unnamed.PaymentGateway2;
import unnamed.PaymentParams;
import unnamed.ResponseListener;
import unnamed.SchoolDataAccess;
import unnamed.UiUtils;

/**
 * The student's due, expired and overdue fees. A long press selects or drops a fee; the selected
 * fees are paid together through the gateway the school has set up, as FeeDetailsFragment pays
 * one fee. Opened with MessageServerID "-1" (all dues) or with the fee FeeDetails was paying,
 * which starts selected with its payable amount.
 */
public class DueFeeListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ResponseListener {

    public RecyclerView recyclerView;
    public TextView emptyView, totalView;
    public Button payButton;
    public FeesAdapter adapter;
    public ArrayList<DueFees> dueFees = new ArrayList<>();
    // fee id -> amount (without the convenience fee) of each selected fee
    public Map<Integer, Double> selectedFees = new LinkedHashMap<>();
    public double totalAmount, totalConvenience;
    public String feeId, studentName, branchId;
    public double feeAmount;
    public String orderId, merchantId, channelId, industryTypeId, merchantKey, website, theme;
    public int gatewayType;
    public boolean paymentActive;
    public boolean cancelledByUser = false;

    public static DueFeeListFragment newInstance(String messageServerId, double feeAmount, String studentName,
                                                 String branchMasterId) {
        Bundle args = new Bundle();
        args.putString("MessageServerID", messageServerId);
        args.putDouble("feeAmount", feeAmount);
        args.putString("StudentName", studentName);
        args.putString("BranchMasterId", branchMasterId);
        DueFeeListFragment fragment = new DueFeeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        feeId = getArguments().getString("MessageServerID");
        feeAmount = getArguments().getDouble("feeAmount", 0.0);
        studentName = getArguments().getString("StudentName");
        branchId = getArguments().getString("BranchMasterId");
        return inflater.inflate(R.layout.fragment_due_fee_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.due_fee_recyclerview);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        totalView = (TextView) view.findViewById(R.id.due_fee_total_textview);
        payButton = (Button) view.findViewById(R.id.due_fee_pay_button);
        adapter = new FeesAdapter(activity, dueFees, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        payButton.setOnClickListener(v -> payNow());
        reloadData();
    }

    @Override
    public void refresh() {
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public String getFragmentName() {
        // The due-fees gate in BaseFragment.reloadData lets this screen through by this name.
        return DueFeeListFragment.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "Due Fees";
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new DatabaseHelper(activity).getDueFees(studentId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        dueFees.clear();
        selectedFees.clear();
        totalAmount = 0;
        totalConvenience = 0;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DueFees fee = new DueFees();
                fee.setFeeId(cursor.getInt(cursor.getColumnIndex("Fee_ServerID")));
                fee.setFeeTitle(cursor.getString(cursor.getColumnIndex("Fee_Title")));
                fee.setAmount(parseAmount(cursor.getString(cursor.getColumnIndex("Fee_Amount"))));
                fee.setConvienceAmount(parseAmount(cursor.getString(cursor.getColumnIndex("ConvienceFee"))));
                fee.setDueDate(cursor.getString(cursor.getColumnIndex("Fee_DueDate")));
                // The fee FeeDetails was paying starts selected.
                if (("" + fee.getFeeId()).equals(feeId) && feeAmount > 0) {
                    fee.setSelected(true);
                    toggleFeeSelection(fee.getFeeId(), fee.getAmount(), fee.getConvienceAmount());
                }
                dueFees.add(fee);
            } while (cursor.moveToNext());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(dueFees.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(dueFees.isEmpty() ? View.GONE : View.VISIBLE);
        showTotal();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public static double parseAmount(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Called by FeesAdapter on a long press: positive amounts select the fee, negative ones drop it. */
    public void toggleFeeSelection(int feeId, double amount, double convenience) {
        if (amount >= 0 && convenience >= 0) {
            selectedFees.put(feeId, amount);
        } else {
            selectedFees.remove(feeId);
        }
        totalAmount += amount;
        totalConvenience += convenience;
        showTotal();
    }

    public final void showTotal() {
        DecimalFormat formatter = new DecimalFormat("##,##,##,##0.00");
        totalView.setText("Total: " + formatter.format(totalAmount + totalConvenience));
        payButton.setEnabled(!selectedFees.isEmpty());
    }

    public final void payNow() {
        if (selectedFees.isEmpty() || totalAmount <= 0) {
            UiUtils.showMessage(activity, "Please select the fees to pay");
            return;
        }
        if (!UiUtils.isNetworkAvailable(activity)) {
            UiUtils.showMessage(activity, getString(R.string.error_no_internet));
            return;
        }
        loadGateway();
        if (gatewayType == 2 ? !paymentActive
                : merchantId == null || merchantId.trim().length() < 1 || !paymentActive) {
            UiUtils.showMessage(activity, getString(R.string.payment_gatway_error));
            return;
        }
        showProgress(true);
        try {
            JSONObject body = new JSONObject();
            JSONArray amounts = new JSONArray();
            StringBuilder ids = new StringBuilder();
            for (Map.Entry<Integer, Double> fee : selectedFees.entrySet()) {
                ids.append(ids.length() > 0 ? "," : "").append(fee.getKey());
                amounts.put(new JSONObject().put("Amount", fee.getValue()).put("ID", fee.getKey()));
            }
            body.put("FeesIDs", ids.toString());
            body.put("DatabaseID", databaseId);
            body.put("AppVersion", getString(R.string.appversion));
            body.put("SelectedSessionMasterID", sessionMasterId);
            body.put("FeesAmount", amounts);
            new unnamed.WebServiceRequest(activity, getString(R.string.web_service_new) + "GetFeesInProcess", 1,
                    "GetFeesInProcess", body.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The school's gateway settings, as FeeDetailsFragment reads them. */
    public final void loadGateway() {
        Cursor cursor = new DatabaseHelper(activity).getStudentRecords(studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                merchantId = cursor.getString(cursor.getColumnIndex("Payment_Mid"));
                channelId = cursor.getString(cursor.getColumnIndex("Payment_CHANNELID"));
                industryTypeId = cursor.getString(cursor.getColumnIndex("Payment_INDUSTRYTYPE_ID"));
                merchantKey = cursor.getString(cursor.getColumnIndex("Payment_MerchantKey"));
                website = cursor.getString(cursor.getColumnIndex("Payment_WEBSITE"));
                theme = cursor.getString(cursor.getColumnIndex("Payment_Theme"));
                gatewayType = cursor.getInt(cursor.getColumnIndex("GatewayType"));
                paymentActive = cursor.getInt(cursor.getColumnIndex("PaymentActive")) == 1;
            }
            cursor.close();
        }
    }

    public final String selectedFeeIds() {
        StringBuilder ids = new StringBuilder();
        for (Integer id : selectedFees.keySet()) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        return ids.toString();
    }

    public final void generateOrderAndPay() {
        orderId = studentId + "-" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())
                + "_" + databaseId;
        if (gatewayType == 1) {
            startGatewayRequest();
        } else {
            startAppPayment();
        }
    }

    public final void startAppPayment() {
        showProgress(true);
        Checkout.preload(activity.getApplicationContext());
        try {
            JSONObject body = new JSONObject();
            body.put("REQUEST_TYPE", "DEFAULT");
            body.put("ORDER_ID", orderId);
            body.put("MID", merchantId);
            body.put("MerchantKey", merchantKey);
            body.put("FEES_ID", selectedFeeIds());
            body.put("CUST_ID", studentId);
            body.put("CHANNEL_ID", channelId);
            body.put("INDUSTRY_TYPE_ID", industryTypeId);
            body.put("WEBSITE", website);
            body.put("TXN_AMOUNT", String.format(Locale.US, "%.2f", totalAmount));
            body.put("EMAIL", "");
            body.put("MOBILE_NO", "");
            body.put("THEME", theme);
            body.put("CALLBACK_URL", getString(R.string.payment_response_new));
            body.put("Name", studentName);
            body.put("BranchMasterID", branchId);
            body.put("DatabaseID", databaseId);
            body.put("AppVersion", getString(R.string.appversion));
            body.put("GatewayType", "2");
            new unnamed.WebServiceRequest(activity, getString(R.string.web_service_new) + "GeneratePaymentRequestFromApp",
                    1, "GeneratePaymentRequestFromApp", body.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openRazorPayCheckout() {
        String name = null, logoUrl = null, emailId = null, mobileNo = null;
        Cursor cursor = new DatabaseHelper(activity).getServerStudentRecords(studentId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("Branch_Name"));
                logoUrl = cursor.getString(cursor.getColumnIndex("BranchLogo"));
                emailId = cursor.getString(cursor.getColumnIndex("Student_PrimaryEmailID"));
                mobileNo = cursor.getString(cursor.getColumnIndex("Student_PrimaryMobileNo"));
            }
            cursor.close();
        }
        Checkout checkout = new Checkout();
        checkout.setKeyID(merchantKey);
        try {
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", "");
            options.put("image", logoUrl);
            options.put("currency", "INR");
            options.put("amount", Math.round(totalAmount * 100));
            options.put("prefill", new JSONObject().put("email", emailId).put("contact", mobileNo));
            options.put("theme", new JSONObject().put("color", "#5398FF"));
            options.put("notes", new JSONObject().put("OrderID", orderId));
            checkout.open(activity, options);
        } catch (Exception e) {
            UiUtils.showToast(activity, "Error in payment: " + e.getMessage());
        }
    }

    /** Razorpay's success, forwarded by OptionsDetialActivity. */
    public void onRazorpayResult(String paymentId) {
        cancelledByUser = false;
        sendRazorPayResponse(paymentId);
    }

    /** Razorpay's failure, forwarded by OptionsDetialActivity: the fees stay due. */
    public void onPaymentError(int code, String message) {
        cancelledByUser = true;
        UiUtils.showMessage(activity, code == 0 ? "Payment cancelled by user" : message);
        sendRazorPayResponse("");
    }

    public final void sendRazorPayResponse(String paymentId) {
        try {
            showProgress(true);
            JSONObject body = new JSONObject();
            body.put("RazorPayID", paymentId);
            body.put("ORDER_ID", orderId);
            body.put("MerchantKey", merchantKey);
            body.put("SelectedSessionMasterID", sessionMasterId);
            body.put("AppVersion", getString(R.string.appversion));
            new unnamed.WebServiceRequest(activity, getString(R.string.web_service_new) + "HandleRazorPayResponse", 1,
                    "HandleRazorPayResponse", body.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startGatewayRequest() {
        String form = "MID=" + encodeParam(merchantId) + "&ORDER_ID=" + encodeParam(orderId) + "&CUST_ID=" + encodeParam(studentId)
                + "&CHANNEL_ID=" + encodeParam(channelId) + "&TXN_AMOUNT=" + String.format(Locale.US, "%.2f", totalAmount)
                + "&WEBSITE=" + encodeParam(website) + "&CALLBACK_URL=" + encodeParam(getString(R.string.payment_response_new))
                + "&INDUSTRY_TYPE_ID=" + encodeParam(industryTypeId) + "&MerchantKey=" + encodeParam(merchantKey)
                + "&FEES_ID=" + encodeParam(selectedFeeIds()) + "&EMAIL=&MOBILE_NO=&THEME=" + encodeParam(theme)
                + "&GatewayType=" + gatewayType + "&Name=" + encodeParam(studentName) + "&BranchMasterID=" + encodeParam(branchId)
                + "&DatabaseID=" + databaseId + "&AppVersion=" + encodeParam(getString(R.string.appversion));
        HttpRequestTask requestTask = new HttpRequestTask(activity, getString(R.string.payment_request_new), "POST", form);
        requestTask.onDone = () -> {
            if (!isAdded()) return;
            String checksum = "";
            try {
                if (requestTask.response != null && requestTask.response.has("CHECKSUMHASH")) {
                    checksum = requestTask.response.getString("CHECKSUMHASH");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> params = new HashMap<>();
            params.put("ORDER_ID", orderId);
            params.put("MID", merchantId);
            params.put("CUST_ID", studentId);
            params.put("CHANNEL_ID", channelId);
            params.put("INDUSTRY_TYPE_ID", industryTypeId);
            params.put("WEBSITE", website);
            params.put("TXN_AMOUNT", String.format(Locale.US, "%.2f", totalAmount));
            params.put("EMAIL", "");
            params.put("MOBILE_NO", "");
            params.put("THEME", theme);
            params.put("CALLBACK_URL", getString(R.string.payment_response_new));
            params.put("CHECKSUMHASH", checksum);
            PaymentGateway2 gateway = PaymentGateway2.getInstance();
            gateway.initialize(new PaymentParams(params), null);
            gateway.startPaymentTransaction(activity, true, true, new PaymentCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    if ("TXN_SUCCESS".equals(bundle.getString("STATUS"))) {
                        markPaid(bundle.getString("ReceiptURL"), bundle.getString("LeafUpdatedDate"),
                                bundle.getString("ORDERID"), bundle.getString("TXNID"), bundle.getString("ID"),
                                bundle.getBoolean("IsCancel"), bundle.getString("Content"),
                                bundle.getString("CollectedBy"), bundle.getBoolean("IsDeclined"), false);
                    } else {
                        UiUtils.showMessage(activity, "Payment Transaction Failed " + bundle.getString("STATUS"));
                    }
                }

                @Override
                public void onTransactionFailed(String message, Bundle bundle) {
                    UiUtils.showMessage(activity, "Payment Transaction Failed " + message);
                }

                @Override
                public void onAuthenticationFailed(String message) {
                    UiUtils.showMessage(activity, "Payment Gateway has not yet been integrated for your institution. Please try later.");
                }

                @Override
                public void onErrorLoadingWebPage(int errorCode, String message, String failingUrl) {
                    UiUtils.showMessage(activity, "onErrorLoadingWebPage " + message);
                }

                @Override
                public void onUiError(String message) {
                    UiUtils.showMessage(activity, "onErrorLoadingWebPage " + message);
                }

                @Override
                public void onCheckStatus() {
                    postPaymentStatus();
                }

                @Override
                public void onCancelled() {
                }
            });
        };
        requestTask.execute();
    }

    /** Asks the school's service for the order's state, as FeeDetailsFragment does. */
    public final void postPaymentStatus() {
        showProgress(true);
        try {
            JSONObject body = new JSONObject();
            body.put("ORDERID", orderId);
            body.put("MID", merchantId);
            body.put("DatabaseID", databaseId);
            body.put("SelectedSessionMasterID", sessionMasterId);
            body.put("AppVersion", getString(R.string.appversion));
            new unnamed.WebServiceRequest(activity, getString(R.string.web_service_new) + "PostPaymentStatus", 1,
                    "PostPaymentStatus", body.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Marks every selected fee paid, stores the receipt card, and opens the fee list. */
    public final void markPaid(String receiptUrl, String leafUpdatedDate, String paidOrderId, String txnId, String receiptId,
                               boolean isCancel, String content, String collectedBy, boolean isDeclined,
                               final boolean clearTask) {
        SchoolDataAccess dataAccess = new DatabaseHelper(activity);
        if (leafUpdatedDate != null) {
            leafUpdatedDate = leafUpdatedDate.replace("T", "").replaceAll("-", "").replaceAll(":", "");
        }
        for (Integer id : selectedFees.keySet()) {
            dataAccess.updateFee("" + id, "Paid", receiptUrl, leafUpdatedDate, studentId, "0.0", paidOrderId, txnId);
        }
        dataAccess.insertPost(studentId, databaseId, receiptId, isCancel, content, receiptUrl, collectedBy,
                leafUpdatedDate, isDeclined);
        UiUtils.showMessage(activity, "Fee Payment Successful.\nTXN ID: " + txnId, new ActionCallback() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, OptionsDetialActivity.class);
                intent.putExtra("OptionType", "Fee");
                if (clearTask) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                activity.finish();
                startActivity(intent);
            }
        });
    }

    @Override
    public <T> void onResult(T result, String requestFor, Bundle extras) {
        showProgress(false);
        try {
            JSONObject response = new JSONObject(result.toString());
            if (requestFor.equalsIgnoreCase("GetFeesInProcess")) {
                int responseCode = response.getInt("ResponseCode");
                String message = Html.fromHtml(response.getString("Message")).toString();
                if (responseCode == 0) {
                    generateOrderAndPay();
                } else if (responseCode == -1) {
                    UiUtils.showActionDialog(activity, "Sync Now", message, new ActionCallback() {
                        @Override
                        public void run() {
                            startSync(studentId);
                            showProgress(true);
                        }
                    });
                } else {
                    UiUtils.showConfirmDialog(activity, "Proceed", "Cancel", message, new ActionCallback() {
                        @Override
                        public void run() {
                            generateOrderAndPay();
                        }
                    });
                }
            } else if (requestFor.equalsIgnoreCase("GeneratePaymentRequestFromApp")) {
                if (response.optInt("ResponseCode") == 1) {
                    openRazorPayCheckout();
                } else {
                    UiUtils.showToast(activity, "Error in payment, please try again");
                }
            } else if (requestFor.equalsIgnoreCase("HandleRazorPayResponse")) {
                if (!cancelledByUser && response.getInt("ResponseCode") == 1) {
                    JSONObject data = response.getJSONObject("Data");
                    markPaid(data.getString("ReceiptURL"), data.getString("LeafUpdatedDate"), data.getString("ORDERID"),
                            data.getString("TXNID"), data.getString("ID"),
                            data.getString("IsCancel").equalsIgnoreCase("true"), data.getString("Content"),
                            data.getString("CollectedBy"), data.getBoolean("IsDeclined"), true);
                }
            } else if (requestFor.equalsIgnoreCase("PostPaymentStatus")) {
                FeeStatusResponse status = new Gson().fromJson(result.toString(), FeeStatusResponse.class);
                if (status.getResponseCode() == 1 && "01".equalsIgnoreCase(status.getRESPCODE())) {
                    ReceiptData receipt = status.getReceiptData();
                    markPaid(receipt.getReceiptURL(), receipt.getLeafUpdatedDate(), orderId, status.getData().get(0).getTxnId(),
                            receipt.getID() + "", receipt.isIsCancel(), receipt.getContent(), receipt.getCollectedBy(),
                            receipt.isDeclined(), false);
                } else if (status.getResponseCode() == 1) {
                    UiUtils.showMessage(activity, "Fee Payment " + status.getRESPMSG());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        showProgress(false);
        UiUtils.showToast(activity, "Error while connecting to server, please try again");
    }

}
