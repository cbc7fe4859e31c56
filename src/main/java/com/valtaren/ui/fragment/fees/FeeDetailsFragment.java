/*
 * Shows one fee, read either from the local database by fee id or from a wall post, and drives
 * paying it, emailing its receipt or a payment link, and downloading its receipt file. refresh
 * picks the data source. loadFeeFromDatabase also loads the student name, branch id and gateway
 * settings, which the pay flow later reads from fields. A pay tap runs local checks, then
 * GetFeesInProcess, then generateOrderAndPay. When gatewayType is 1 that step fetches a checksum
 * and starts PaymentGateway2; otherwise it asks the server for an order and opens Razorpay
 * Checkout. Server replies arrive in onResult, keyed by request tag, and a confirmed payment marks
 * the fee Paid locally and stores its receipt post.
 */
package com.valtaren.ui.fragment.fees;

import static unnamed.HttpRequestTask.encodeParam;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.valtaren.OptionsDetialActivity;
import com.valtaren.model.Data;
import com.valtaren.model.FeeStatusResponse;
import com.valtaren.model.sync.FeeManagement;
import com.valtaren.model.sync.ReceiptData;
import com.valtaren.model.wall.WallPost;
import com.valtaren.service.DownloadIntentService;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpRequestTask;
import unnamed.PermissionDialog;
import unnamed.PaymentParams;
import unnamed.PaymentGateway2;
import android.support.v4.content.ContextCompat;
import unnamed.PaymentCallback;
import unnamed.WebServiceRequest;
import unnamed.ResponseListener;
import unnamed.DateUtils;
import unnamed.DatabaseHelper;
import unnamed.ActionCallback;
import unnamed.PermissionCallback;
import unnamed.UiUtils;
import unnamed.SchoolDataAccess;

public class FeeDetailsFragment extends BaseFragment implements View.OnClickListener
        , ResponseListener {

    /**
     * Set by onPaymentResult and cleared by sendRazorPayResponseFromUser. While it is true,
     * handleRazorPayResponse returns before reading the reply, so the reply to a cancelled
     * checkout does not mark the fee paid.
     */
    public boolean cancelledByUser = false;

    public TextView titleView, postedByView, postDateView, dueDateView, statusView, statusMessageView, feeAmountView, detailView, transactionIdView, attachmentView;

    public EditText receiptEmailInput, dueEmailInput;
    public View containerView, statusContainer, dueDateContainer;
    public Button payNowButton;
    /**
     * feeId comes from the MessageServerID argument. amountText is the raw Fee_Amount text, or the
     * wall post's MessageColor value. It is the amount sent to GetFeesInProcess and to both
     * gateways, without any convenience fee.
     */
    public String feeId, amountText;
    public LinearLayout receiptEmailContainer, dueContainer;
    /**
     * Fee amount plus any ConvienceFee, computed in loadFeeFromDatabase for Due, Expired, Overdue
     * and Paid fees; for example, an amount of 500 with a fee of 20 gives 520. The pay button does
     * nothing while this is zero or below.
     */
    public double payableAmount;
    public String feeTitle;
    public String studentName, branchId, merchantId, channelId, industryTypeId, merchantKey, website, theme;
    /**
     * generateOrderAndPay regenerates orderId on each payment attempt; it is also loaded from the
     * row for Paid fees and blanked before a due-fee email. transactionId and receiptPath come
     * from a Paid row, and receiptPath also holds a path that is waiting for storage permission.
     */
    public String orderId, transactionId, receiptPath;
    public String feeType;
    /**
     * Read from the student's payment row in loadFeeFromDatabase, and checked in onClick before
     * any payment starts.
     */
    public boolean paymentActive;
    /**
     * In generateOrderAndPay, 1 selects the checksum and PaymentGateway2 flow; any other value
     * selects the server-order and Checkout flow.
     */
    public int gatewayType;

    /**
     * Non-null only when the fragment was built through newInstance; refresh uses it to choose
     * between the wall post and the database.
     */
    public WallPost wallPost;

    /*
     * Create a new instance and configure its arguments
     * */
    public static FeeDetailsFragment newInstanceByFeeId(String feeId) {

        // Only the fee id key is stored, so onCreateView leaves wallPost null and refresh loads
        // the fee from the local database.
        Bundle args = new Bundle();
        args.putString("MessageServerID", feeId);
        FeeDetailsFragment fragment = new FeeDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /*
     * Create a new instance and configure its arguments
     * */
    public static FeeDetailsFragment newInstance(WallPost wallPost) {

        // Only the WallPost key is stored, so the feeId read in onCreateView is null and refresh
        // shows the post through loadMessageFromWallPost.
        Bundle args = new Bundle();
        args.putSerializable("WallPost", wallPost);
        FeeDetailsFragment fragment = new FeeDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Downloads at once when write-storage permission is already held. Otherwise it keeps the path
     * and asks first, and the download resumes in onRequestPermissionsResult. Any exception is
     * printed and dropped.
     */
    public void requestReceiptDownload(final String receiptPath) {
        try {
            int permissionStatus = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                downloadReceipt(receiptPath);
            } else {
                // Kept in the field because onRequestPermissionsResult receives no path and
                // downloads whatever is stored here.
                this.receiptPath = receiptPath;
                // The dialog is shown only while the activity is not finishing and the fragment
                // is added.
                if (!activity.isFinishing() && isAdded())
                    PermissionDialog.show(activity, true, false, new PermissionCallback() {
                        @Override
                        public void onLoadStart() {
                            // Request code 1; the result arrives in onRequestPermissionsResult,
                            // which does not look at the code.
                            FeeDetailsFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }

                        @Override
                        public void onLoadFinish() {
                        }
                    });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared failure path for every WebServiceRequest started here. It hides the progress
     * indicator and shows a retry toast; the toast is wrapped in a try, so a failure there still
     * lets the error be logged.
     */
    @Override
    public void onError(VolleyError error) {
        try {
            showProgress(false);
            UiUtils.showToast(activity, "Error while connecting to server, please try again");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("onVolleyError ", "error " + error);
    }

    @Override
    public <T> void onResult(T result, String requestFor, Bundle extras) {

        showProgress(false);
        if (requestFor.equalsIgnoreCase("PostPaymentLink")) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String responseCode = jsonObject.getString("ResponseCode");
                    // ResponseCode is read as a string here, so a numeric 1 and the text 1 both
                    // match.
                    if (responseCode.equalsIgnoreCase("1")) {
                        UiUtils.showToast(activity, "Email Sent Successfully");
                        // On success the receipt email row is hidden and both email inputs are
                        // emptied, whichever of the two emails was sent.
                        receiptEmailContainer.setVisibility(View.GONE);
                        receiptEmailInput.setText(null);
                        dueEmailInput.setText(null);
                    } else {
                        UiUtils.showToast(activity, "Email not send due to some error!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UiUtils.showToast(activity, "Email not send due to some error!");
                }
            }

        } else if (requestFor.equalsIgnoreCase("GeneratePaymentRequestFromApp")) {
            // Checkout opens only when the server reports ResponseCode 1 for the order.
            try {
                if (result != null && new JSONObject(result.toString()).getInt("ResponseCode") == 1) {
                    openRazorPayCheckout();
                } else {
                    UiUtils.showToast(activity, "Error in payment, please try again");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UiUtils.showToast(activity, "Error in payment, please try again");
            }
        } else if (requestFor.equalsIgnoreCase("HandleRazorPayResponse")) {
            // handleRazorPayResponse ignores this reply while cancelledByUser is true.
            handleRazorPayResponse(result.toString());
        } else if (requestFor.equalsIgnoreCase("GetFeesInProcess")) {
            try {
                // ResponseCode picks the path: 0 pays at once, -1 offers a sync, and any other
                // value asks the user to confirm. Message is shown as HTML converted to plain
                // text, and parse errors are only printed.
                JSONObject jsonObject = new JSONObject(result.toString());
                int responseCode = jsonObject.getInt("ResponseCode");
                String message = jsonObject.getString("Message");

                if (responseCode == 0) {

                    generateOrderAndPay();

                } else {
                    if (responseCode == -1) {

                        UiUtils.showActionDialog(activity, "Sync Now", Html.fromHtml(message).toString(), new ActionCallback() {

                            @Override
                            public void run() {

                                // Starts a sync for the current student and keeps the progress
                                // indicator on; this path starts no payment.
                                startSync(studentId);
                                showProgress(true);
                            }
                        });
                    } else {
                        UiUtils.showConfirmDialog(activity, "Proceed", "Cancel", Html.fromHtml(message).toString(), new ActionCallback() {
                            @Override
                            public void run() {
                                try {
                                    // The checked exceptions from generateOrderAndPay are only
                                    // printed, because run cannot throw them.
                                    generateOrderAndPay();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null result is ignored. Otherwise only ResponseCode 1 changes anything: the
            // message reads Successful when RESPCODE is 01, and in any other case it appends
            // RESPMSG.
            if (result != null) {
                try {
                    FeeStatusResponse response = new Gson().fromJson(result.toString(), FeeStatusResponse.class);
                    if (response != null) {

                        if (response.getResponseCode() == 1) {
                            String message;
                            if (response.getRESPCODE().equalsIgnoreCase("01")) {
                                message = "Fee Payment " + "Successful.";
                            } else {
                                message = "Fee Payment " + response.getRESPMSG();
                            }

                            UiUtils.showMessage(activity, message);

                            SchoolDataAccess mDataAccess;
                            mDataAccess = new DatabaseHelper(activity);

                            List<Data> data = response.getData();

                            // Each returned fee row is copied field by field into a FeeManagement
                            // and written through updateFee, so every fee in the reply overwrites
                            // its local row.
                            for (int i = 0; i < data.size(); i++) {

                                FeeManagement _mInsertProfileResult = new FeeManagement();
                                _mInsertProfileResult.setTitles(data.get(i).getTitles());
                                _mInsertProfileResult.setActivity_Notes(data.get(i).getActivityNotes());
                                _mInsertProfileResult.setActivityFeeId(data.get(i).getActivityFeeId());
                                _mInsertProfileResult.setStudent_Id(data.get(i).getStudentId());
                                _mInsertProfileResult.setActivity_CreatedOn(data.get(i).getActivityCreatedOn());
                                _mInsertProfileResult.setPostedById(data.get(i).getPostedById());
                                _mInsertProfileResult.setSchoolName(data.get(i).getSchoolName());
                                _mInsertProfileResult.setBranchLogo(data.get(i).getBranchLogo());
                                _mInsertProfileResult.setLeafUpdatedDate(data.get(i).getLeafUpdatedDate());
                                _mInsertProfileResult.setDueDate(data.get(i).getDueDate());
                                _mInsertProfileResult.setCreatedOn(data.get(i).getCreatedOn());
                                // Amount and payment-active flag are stored as strings built by
                                // concatenating with an empty string; the boolean becomes the text
                                // true or false.
                                _mInsertProfileResult.setActivity_FeeAmount(data.get(i).getActivityFeeAmount() + "");
                                _mInsertProfileResult.setPaidStatus(data.get(i).getPaidStatus());
                                _mInsertProfileResult.setBranch_Id(data.get(i).getBranchId());
                                _mInsertProfileResult.setConvienceFee(data.get(i).getConvienceFee());
                                _mInsertProfileResult.setTxnId(data.get(i).getTxnId());
                                _mInsertProfileResult.setORDERID(data.get(i).getORDERID());
                                _mInsertProfileResult.setPDFPath(data.get(i).getPDFPath());
                                _mInsertProfileResult.setPaymentActive(data.get(i).isPaymentActive() + "");
                                _mInsertProfileResult.setFeeType(data.get(i).getFeeType());

                                mDataAccess.updateFee(_mInsertProfileResult);

                            }

                            ReceiptData receiptData = response.getReceiptData();

                            // A receipt post is stored only when the reply includes receipt data.
                            if (receiptData != null)
                            mDataAccess.insertPost(studentId, databaseId, receiptData.getID() + "",
                                    receiptData.isIsCancel(), receiptData.getContent(),
                                    receiptData.getReceiptURL(), receiptData.getCollectedBy(),
                                    receiptData.getLeafUpdatedDate(), receiptData.isDeclined());

                            // Reloads the screen so the new status, receipt and transaction id
                            // show.
                            refresh();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Re-reads the fee through refresh.
     */
    public void onDataRefresh() {

        refresh();
    }

    @Override
    public void onClick(View v) {

        // Single click handler for the pay button, the receipt link and the two email buttons.
        switch (v.getId()) {
            case R.id.fee_detail_pay_now: {

                // Zero or negative totals stop here, before any database or network work.
                if (payableAmount <= 0) return;

                SchoolDataAccess mDataAccess;
                mDataAccess = new DatabaseHelper(activity);
                Cursor cur = mDataAccess.getStudentProfile(studentId);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        String firstName = cur.getString(cur.getColumnIndex("Student_FirstName"));
                        // An inactive student (isActive not 1) gets the deactivation message with
                        // the first name, and no payment starts.
                        boolean isActive = cur.getInt(cur.getColumnIndex("isActive")) == 1;
                        if (!isActive) {
                            String errorMessage = getString(R.string.child_deactive_msg, firstName);
                            UiUtils.showMessage(activity, errorMessage);
                        } else {

                            if (UiUtils.isNetworkAvailable(activity)) {

                                // Gateway type 2 needs only paymentActive; every other type also
                                // needs a non-blank merchantId. Each early return closes the
                                // profile cursor itself.
                                if (gatewayType == 2) {
                                    if (!paymentActive) {
                                        String errorMessage = getString(R.string.payment_gatway_error);
                                        UiUtils.showMessage(activity, errorMessage);
                                        cur.close();
                                        return;
                                    }
                                } else if (merchantId == null || merchantId.trim().length() < 1 || !paymentActive) {

                                    String errorMessage = getString(R.string.payment_gatway_error);
                                    UiUtils.showMessage(activity, errorMessage);
                                    cur.close();
                                    return;
                                }

                                // If the due-fee query for this student and fee returns any row,
                                // the user goes to the DueFeeList screen with the amount, name and
                                // branch instead of paying here. Otherwise a confirmation leads to
                                // checkFeesInProcess.
                                Cursor dueCursor = mDataAccess.getDueFees(studentId, feeId);
                                boolean hasDueFees = dueCursor != null && dueCursor.moveToFirst();
                                if (dueCursor != null) dueCursor.close();
                                if (hasDueFees) {
                                    Intent messageServerListIntent = new Intent(activity, OptionsDetialActivity.class);
                                    messageServerListIntent.putExtra("OptionType", "DueFeeList");
                                    messageServerListIntent.putExtra("MessageServerID", feeId);
                                    messageServerListIntent.putExtra("feeAmount", payableAmount);
                                    messageServerListIntent.putExtra("StudentName", studentName);
                                    messageServerListIntent.putExtra("BranchMasterId", branchId);
                                    // This activity is finished before the list screen starts, so
                                    // it is not left on the back stack.
                                    activity.finish();
                                    startActivity(messageServerListIntent);
                                } else
                                    UiUtils.showConfirmDialog(activity, "Ok", "Cancel", "Proceed to payment?", new ActionCallback() {
                                        @Override
                                        public void run() {

                                            checkFeesInProcess();
                                        }
                                    });
                            } else
                                UiUtils.showMessage(activity, getString(R.string.error_no_internet));
                        }
                    }
                    // The cursor is closed here on the normal path. The early returns above close
                    // it themselves before returning.
                    cur.close();
                }
                break;
            }

            case R.id.attachment_fee_detail_textview: {
                onAttachmentClicked();
                break;
            }

            case R.id.fee_detail_paid_email_button: {

                // A blank input asks for an email. The pattern needs a local part of letters,
                // digits, dot, underscore or hyphen, then a lowercase domain with at least one
                // dot, so an uppercase domain is refused.
                String emailAddress = receiptEmailInput.getText().toString().trim();

                if (receiptEmailInput.getText().toString().trim().equalsIgnoreCase("")) {
                    UiUtils.showMessage(activity, "Please Enter your Email");

                } else if (emailAddress.matches("[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)+")) {

                    // IsReceipt 1 asks for the receipt email, using the orderId and transactionId
                    // that were loaded for the Paid fee.
                    sendPaymentLink(emailAddress, 1);
                } else {
                    UiUtils.showMessage(activity, "Invalid email address");

                }

                break;
            }
            case R.id.fee_detail_due_email_button: {

                String emailAddress = dueEmailInput.getText().toString().trim();

                if (dueEmailInput.getText().toString().trim().equalsIgnoreCase("")) {
                    UiUtils.showMessage(activity, "Please Enter your Email");

                } else if (emailAddress.matches("[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)+")) {
                    // Order and transaction ids are blanked so the due-fee request (IsReceipt 0)
                    // carries no earlier payment ids.
                    orderId = "";
                    transactionId = "";
                    sendPaymentLink(emailAddress, 0);
                } else {
                    UiUtils.showMessage(activity, "Invalid email address");

                }
                break;
            }
        }
    }

    /**
     * Posts the email request with fee, student, order and session details; isReceipt is 1 for a
     * receipt and 0 for a due-fee link. The reply returns to onResult under the PostPaymentLink
     * tag, which hides the progress indicator shown here.
     */
    public final void sendPaymentLink(String emailAddress, int isReceipt) {

        showProgress(true);
        JSONObject jsonPostBody = new JSONObject();

        try {
            jsonPostBody.put("Email", emailAddress);
            jsonPostBody.put("DatabaseID", databaseId);
            jsonPostBody.put("FeesId", feeId);
            jsonPostBody.put("StudentId", studentId);
            jsonPostBody.put("ORDERID", orderId);
            jsonPostBody.put("TXNID", transactionId);
            jsonPostBody.put("IsReceipt", isReceipt);
            jsonPostBody.put("student_name", studentName);
            jsonPostBody.put("SelectedSessionMasterID", sessionMasterId);
            jsonPostBody.put("FeeType", feeType);
            jsonPostBody.put("AppVersion", getString(R.string.appversion));

            new WebServiceRequest(activity, getString(R.string.web_service_new) + "PostPaymentLink", 1, "PostPaymentLink", jsonPostBody.toString(), FeeDetailsFragment.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a toast when no receipt path is loaded. Otherwise it announces the download and hands
     * off to requestReceiptDownload for the permission check.
     */
    public final void onAttachmentClicked() {
        try {

            if (receiptPath == null || receiptPath.trim().length() < 1) {

                UiUtils.showToast(activity, "Receipt not available");

            } else {

                String fileName = receiptPath.substring(receiptPath.lastIndexOf("/") + 1, receiptPath.length());
                Toast.makeText(activity, "Downloading Receipt", Toast.LENGTH_SHORT).show();

                requestReceiptDownload(receiptPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the download to DownloadIntentService: the url extra carries only the file name after
     * the last slash, and download_url carries the full value. A null url does nothing.
     */
    public final void downloadReceipt(String url) {

        if (url == null) return;

        // For a value ending in files/r12.pdf this gives r12.pdf; a value with no slash gives
        // lastIndexOf -1, so the whole string is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());


        Intent intent = new Intent(activity, DownloadIntentService.class);
        intent.putExtra("url", fileName);
        intent.putExtra("download_url", url);
        activity.startService(intent);
    }

    /**
     * Builds the Checkout options from the branch name, logo, email and mobile in the server
     * student record, and opens the payment sheet over the host activity. These stay null when no
     * row is found. Any error while building or opening shows a toast with the exception message.
     */
    public final void openRazorPayCheckout() {

        SchoolDataAccess mDataAccess = new DatabaseHelper(activity);
        Cursor cur = mDataAccess.getServerStudentRecords(studentId);

        String name = null, logoUrl = null, emailId = null, mobileNo = null;
        if (cur != null) {
            if (cur.moveToFirst()) {
                name = cur.getString(cur.getColumnIndex("Branch_Name"));
                logoUrl = cur.getString(cur.getColumnIndex("BranchLogo"));

                emailId = cur.getString(cur.getColumnIndex("Student_PrimaryEmailID"));
                mobileNo = cur.getString(cur.getColumnIndex("Student_PrimaryMobileNo"));
            }

            cur.close();
        }

        // This local copy shadows the field; the catch block below reaches the field through
        // this.activity.
        final Activity activity = this.activity;

        final Checkout co = new Checkout();
        // merchantKey, read in loadFeeFromDatabase, is used as the Checkout key id.
        co.setKeyID(merchantKey);

        try {
            // The amount below comes from amountText, not payableAmount, so no convenience fee is
            // included: 1250.50 times 100, rounded, gives 125050.
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", "");
            options.put("image", logoUrl);
            options.put("currency", "INR");

            // Razorpay expects the amount in the smallest currency unit
            options.put("amount", Math.round(Double.parseDouble(amountText) * 100));

            JSONObject preFill = new JSONObject();
            preFill.put("email", emailId);
            preFill.put("contact", mobileNo);

            JSONObject themeObject = new JSONObject();
            themeObject.put("color", "#5398FF");

            JSONObject notesObject = new JSONObject();
            // The notes carry the orderId that startAppPayment sent to
            // GeneratePaymentRequestFromApp.
            notesObject.put("OrderID", orderId);

            options.put("prefill", preFill);
            options.put("theme", themeObject);
            options.put("notes", notesObject);

            co.open(activity, options);
        } catch (Exception e) {
            UiUtils.showToast(this.activity, "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reports a Checkout outcome to HandleRazorPayResponse with the payment id, current orderId,
     * merchant key and session; the reply comes back through onResult. onPaymentResult calls this
     * with an empty id.
     */
    public void sendRazorPayResponse(String paymentId) {
        try {

            showProgress(true);
            JSONObject json = new JSONObject();
            json.put("RazorPayID", paymentId);
            json.put("ORDER_ID", orderId);
            json.put("MerchantKey", merchantKey);
            json.put("SelectedSessionMasterID", sessionMasterId);
            json.put("AppVersion", getString(R.string.appversion));

            new WebServiceRequest(activity, getString(R.string.web_service_new) + "HandleRazorPayResponse", 1, "HandleRazorPayResponse", json.toString(), FeeDetailsFragment.this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param response the server response as JSON text
     */
    public final void handleRazorPayResponse(String response) {
        try {

            // Nothing happens after a user cancel or a null reply. Otherwise only ResponseCode 1
            // is handled: the fee is marked Paid, the receipt post is stored, and a success dialog
            // leads back to the fee list.
            if (cancelledByUser || response == null) {
                return;
            }

            JSONObject roosterResponse = new JSONObject(response);

            int ResponseCode = roosterResponse.getInt("ResponseCode");

            if (ResponseCode == 1) {

                JSONObject jsonArray = roosterResponse.getJSONObject("Data");

                String ReceiptURL = jsonArray.getString("ReceiptURL");
                String TXNDATE = jsonArray.getString("TXNDATE");
                String ORDERID = jsonArray.getString("ORDERID");
                String TXNID = jsonArray.getString("TXNID");
                String ID = jsonArray.getString("ID");
                String Content = jsonArray.getString("Content");
                String CollectedBy = jsonArray.getString("CollectedBy");
                String LeafUpdatedDate = jsonArray.getString("LeafUpdatedDate");
                // IsCancel is compared as text, case-insensitively, with true. A missing key in
                // Data throws JSONException, and the catch then skips the whole update.
                boolean IsCancel = jsonArray.getString("IsCancel").equalsIgnoreCase("true");
                boolean IsDeclined = jsonArray.getBoolean("IsDeclined");

                SchoolDataAccess mDataAccess = new DatabaseHelper(activity);

                // Strips the separators from the timestamp, so yyyy-MM-ddTHH:mm:ss becomes
                // yyyyMMddHHmmss; any fraction or zone suffix is left as it is.
                if (LeafUpdatedDate != null) {
                    LeafUpdatedDate = LeafUpdatedDate.replace("T", "");
                    LeafUpdatedDate = LeafUpdatedDate.replaceAll("-", "");
                    LeafUpdatedDate = LeafUpdatedDate.replaceAll(":", "");
                }

                // The fee row is set to Paid with the receipt URL, order and transaction ids, and
                // the amount argument 0.0.
                mDataAccess.updateFee(feeId, "Paid", ReceiptURL, LeafUpdatedDate, studentId, "0.0", ORDERID, TXNID);

                mDataAccess.insertPost(studentId, databaseId, ID, IsCancel, Content, ReceiptURL, CollectedBy, LeafUpdatedDate, IsDeclined);

                UiUtils.showMessage(activity, "Fee Payment Successful.\nTXN ID: " + jsonArray.getString("TXNID"), new ActionCallback() {
                    @Override
                    public void run() {
                        Intent messageServerListIntent = new Intent(activity, OptionsDetialActivity.class);
                        messageServerListIntent.putExtra("OptionType", "Fee");
                        // NEW_TASK with CLEAR_TASK starts the fee list in a fresh task and clears
                        // the activities that were in it.
                        messageServerListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.finish();
                        startActivity(messageServerListIntent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getFragmentName() {
        return FeeDetailsFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Fees Detail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and reads the arguments; views are bound in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_fee_detail, container, false);

        // Only one of these keys is set, depending on which factory built the fragment, so the
        // other field is null.
        feeId = getArguments().getString("MessageServerID");
        wallPost = (WallPost) getArguments().getSerializable("WallPost");

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only the first result is checked. On a grant, the path stored by requestReceiptDownload
        // is downloaded; otherwise a denial toast appears.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadReceipt(receiptPath);
        } else {
            UiUtils.showToast(activity, "Permission Denial");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the shown status follows database changes made while the
        // fragment was away.
        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Binds every view the loaders and handlers use; refresh writes into these fields, so they
        // must be bound first.
        titleView = (TextView) view.findViewById(R.id.fee_detail_title_textview);
        postedByView = (TextView) view.findViewById(R.id.fee_detail_posted_by_textView);
        postDateView = (TextView) view.findViewById(R.id.fee_detail_post_date_textView);
        dueDateView = (TextView) view.findViewById(R.id.fee_detail_due_date_textview);
        statusView = (TextView) view.findViewById(R.id.fee_detail_status_textview);
        statusMessageView = (TextView) view.findViewById(R.id.fee_detail_status_msg_textview);
        feeAmountView = (TextView) view.findViewById(R.id.fee_detail_fee_amount_textview);
        detailView = (TextView) view.findViewById(R.id.fee_detail_textview);
        statusContainer = view.findViewById(R.id.fee_detail_status);
        dueDateContainer = view.findViewById(R.id.fee_detail_due_date);
        transactionIdView = (TextView) view.findViewById(R.id.detail_transaction_id);
        attachmentView = (TextView) view.findViewById(R.id.attachment_fee_detail_textview);
        receiptEmailInput = (EditText) view.findViewById(R.id.fee_detail_recept_email_edittext);
        dueEmailInput = (EditText) view.findViewById(R.id.fee_detail_due_email_edittext);
        receiptEmailContainer = (LinearLayout) view.findViewById(R.id.fee_detail_receipt_email_container);
        dueContainer = (LinearLayout) view.findViewById(R.id.fee_detail_due_container);
        Button emailDueButton = (Button) view.findViewById(R.id.fee_detail_due_email_button);
        Button emailPaidButton = (Button) view.findViewById(R.id.fee_detail_paid_email_button);
        payNowButton = (Button) view.findViewById(R.id.fee_detail_pay_now);
        containerView = view.findViewById(R.id.fee_detail_container);


        // The description shows in full and can be selected for copying.
        detailView.setEllipsize(null);
        detailView.setMaxLines(Integer.MAX_VALUE);
        detailView.setTextIsSelectable(true);

        attachmentView.setOnClickListener(this);
        payNowButton.setOnClickListener(this);
        emailDueButton.setOnClickListener(this);
        emailPaidButton.setOnClickListener(this);

        // Draws a 1 dp border in the fee card colour around the container.
        setCardStroke(getResources().getColor(R.color.card_bg_fee));

        reloadData();
    }

    public final void setCardStroke(int strokeColor) {

        try {
            // mutate gives this view its own drawable state, so the stroke does not change other
            // views that share the background. A background that is not a GradientDrawable throws,
            // and the error is only printed.
            GradientDrawable drawable = (GradientDrawable) containerView.getBackground().mutate();
            int dp1 = (int) UiUtils.dpToPx(1, activity.getResources());
            drawable.setStroke(dp1, strokeColor);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Asks PostPaymentStatus for the state of the current orderId; the gateway's onCheckStatus
     * calls it. onResult has no branch for this tag, so the reply is handled there as a
     * FeeStatusResponse.
     */
    public final void postPaymentStatus() {
        showProgress(true);
        JSONObject jsonPostBody = new JSONObject();

        try {
            jsonPostBody.put("ORDERID", orderId);
            jsonPostBody.put("MID", merchantId);
            jsonPostBody.put("DatabaseID", databaseId);
            jsonPostBody.put("SelectedSessionMasterID", sessionMasterId);
            jsonPostBody.put("AppVersion", getString(R.string.appversion));

            new WebServiceRequest(activity, getString(R.string.web_service_new) + "PostPaymentStatus", 1, "PostPaymentStatus", jsonPostBody.toString(), FeeDetailsFragment.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cancel flag before reporting a real payment id, so the following
     * HandleRazorPayResponse reply is applied.
     */
    public void sendRazorPayResponseFromUser(String s) {
        cancelledByUser = false;
        sendRazorPayResponse(s);
    }
    /**
     * Sets the cancel flag first, so the server reply to the empty payment id sent below is
     * ignored. Result code 0 replaces the message with a cancel notice; any other code shows the
     * given text.
     */
    public void onPaymentResult(int resultCode, String result) {
        // Handle the result
        cancelledByUser = true;
        if(resultCode==0){
            result="Payment cancelled by user";
        }
        UiUtils.showMessage(activity,result);
        sendRazorPayResponse("");
    }



    /**
     * Marks the fee read, fills every view from the fee row and sets payableAmount for the
     * statuses that compute it. Three more queries then load the student name, branch id and
     * gateway settings, which the pay flow reads. Without a fee row none of this runs and the
     * cursor is only closed.
     */
    public final void loadFeeFromDatabase() {

        SchoolDataAccess mDataAccess = new DatabaseHelper(activity);
        mDataAccess.markFeeRead(studentId, feeId);

        Cursor mCursor = mDataAccess.queryFees(studentId, feeId);

        String _message;
        String title, date, postedBy, status,
                feeSubtitle, createdOn, empName, dueDate, statusText;
        if (mCursor != null && mCursor.moveToFirst()) {

            feeTitle = mCursor.getString(mCursor.getColumnIndex("Fee_Title"));
            feeSubtitle = mCursor.getString(mCursor.getColumnIndex("ClubName"));
            createdOn = mCursor.getString(mCursor.getColumnIndex("Fee_DateCreatedOn"));
            empName = mCursor.getString(mCursor.getColumnIndex("E_EmpName"));
            dueDate = mCursor.getString(mCursor.getColumnIndex("Fee_DueDate"));
            statusText = mCursor.getString(mCursor.getColumnIndex("Fee_Status"));
            amountText = mCursor.getString(mCursor.getColumnIndex("Fee_Amount"));
            feeType = mCursor.getString(mCursor.getColumnIndex("Fee_Type"));

            _message = mCursor.getString(mCursor.getColumnIndex("Fee_Description"));

            // The due date is stored as dd.MM.yyyy and shown as EEE, dd MMM yy; when conversion
            // returns null, the old text stays.
            String formattedDate = DateUtils.convertDate("dd.MM.yyyy", "EEE, dd MMM yy", dueDate);
            if (formattedDate != null) {
                dueDateView.setText(formattedDate);
            }

            // A non-blank ClubName is appended, giving Title - Club, and feeTitle keeps the
            // combined text.
            if (feeSubtitle != null && feeSubtitle.trim().length() > 0)
                feeTitle = feeTitle + " - " + feeSubtitle;

            title = feeTitle;
            date = createdOn;
            status = statusText;
            postedBy = empName;


            // The pay button and due section start hidden, and are shown only for Due, Expired and
            // Overdue fees.
            payNowButton.setVisibility(View.GONE);
            dueContainer.setVisibility(View.GONE);

            String colorText = "#FF0000";

            if (statusText.equalsIgnoreCase("Due")) {

                dueContainer.setVisibility(View.VISIBLE);
                payNowButton.setVisibility(View.VISIBLE);

                // A zero or negative amount leaves the button visible but disabled and dimmed, and
                // onClick also refuses it.
                payableAmount = Double.parseDouble(amountText);

                if (payableAmount <= 0) {
                    payNowButton.setEnabled(false);
                    payNowButton.setClickable(false);
                    payNowButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryWithAlpha));
                }

                String txt = mCursor.getString(mCursor.getColumnIndex("ConvienceFee"));

                // A blank or missing ConvienceFee adds nothing; a non-numeric value throws
                // NumberFormatException out of this method.
                if (txt != null && txt.trim().length() > 0) {
                    double cf = Double.parseDouble(txt);
                    payableAmount += cf;
                }
                colorText = "#0000FF";

            } else if (statusText.equalsIgnoreCase("Expired") || statusText.equalsIgnoreCase("Overdue")) {

                // Expired and Overdue fees are payable in the same way as Due ones, but keep the
                // default status colour.
                dueContainer.setVisibility(View.VISIBLE);
                payNowButton.setVisibility(View.VISIBLE);

                payableAmount = Double.parseDouble(amountText);

                if (payableAmount <= 0) {
                    payNowButton.setEnabled(false);
                    payNowButton.setClickable(false);
                    payNowButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryWithAlpha));
                }

                String txt = mCursor.getString(mCursor.getColumnIndex("ConvienceFee"));

                if (txt != null && txt.trim().length() > 0) {
                    double cf = Double.parseDouble(txt);
                    payableAmount += cf;
                }

            } else if (statusText.equalsIgnoreCase("Deactivated")
                    || statusText.equalsIgnoreCase("Deleted")
                    || statusText.equalsIgnoreCase("Canceled")) {
                // Deactivated, Deleted and Canceled fees show the status message and keep the pay
                // button hidden.
                statusMessageView.setVisibility(View.VISIBLE);

            } else if (statusText.equalsIgnoreCase("Paid")) {

                // Paid fees also compute payableAmount, though the pay button stays hidden. The
                // stored order id, transaction id and receipt path feed the receipt email and the
                // download.
                payableAmount = Double.parseDouble(amountText);

                String txt = mCursor.getString(mCursor.getColumnIndex("ConvienceFee"));

                if (txt != null && txt.trim().length() > 0) {
                    double cf = Double.parseDouble(txt);
                    payableAmount += cf;
                }
                orderId = mCursor.getString(mCursor.getColumnIndex("ORDERID"));
                transactionId = mCursor.getString(mCursor.getColumnIndex("TransactionID"));
                receiptPath = mCursor.getString(mCursor.getColumnIndex("PDFPath"));

                dueContainer.setVisibility(View.GONE);

                // The literal text null counts as no path. The attachment link shows only the file
                // name, for example r12.pdf from a path ending in /r12.pdf.
                if (receiptPath != null && !receiptPath.equalsIgnoreCase("null")) {
                    String fileName = receiptPath.substring(receiptPath.lastIndexOf("/") + 1, receiptPath.length());
                    attachmentView.setText(fileName);
                }

                // Without a transaction id, both the attachment link and the transaction row are
                // hidden.
                if (transactionId == null || transactionId.trim().length() == 0) {

                    attachmentView.setVisibility(View.GONE);
                    transactionIdView.setVisibility(View.GONE);

                }
                colorText = "#00FF00";

            }


            // A missing poster, or the text null, shows as empty.
            if (postedBy == null || postedBy.equalsIgnoreCase("null"))
                postedBy = "";

            titleView.setText(title);
            // setSelected runs through post, after the pending UI work, rather than at once.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setSelected(true);
                }
            });

            String formattedPostDate = DateUtils.formatDate("EEE dd MMM yyyy h:mm a", date);
            postDateView.setText(formattedPostDate);
            postedByView.setText(postedBy);
            // Two-character backslash-n sequences in the status become HTML breaks, and the text
            // is then wrapped in a font tag with the colour chosen above.
            statusText = status.replace("\\n", "<br/>");
            statusView.setText(Html.fromHtml("<font color = \"" + colorText + "\">" + statusText + "</font>"));

            // DecimalFormat uses the last grouping interval, so this prints groups of three with
            // two decimals: in an English locale 1234567.5 gives 1,234,567.50 and 0.5 gives .50.
            DecimalFormat formatter = new DecimalFormat("##,##,##,###.00");
            feeAmountView.setText(formatter.format(Double.parseDouble(amountText)));

            // Each listed br spelling becomes a newline, because the description is set as plain
            // text.
            _message = _message.replaceAll("<br>", "\n");
            _message = _message.replaceAll("<br />", "\n");
            _message = _message.replaceAll("<br/ >", "\n");
            _message = _message.replaceAll("<br/>", "\n");
            detailView.setText(_message);


            mCursor.close();


            // Student name, sent in the email and payment requests and passed to the due-fee list.
            mCursor = mDataAccess.getStudentRecords2(studentId);

            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    studentName = mCursor.getString(mCursor.getColumnIndex("StudentName"));
                }

            }
            if (mCursor != null) {
                mCursor.close();
            }

            // Branch id, passed to the due-fee list and to both payment requests.
            mCursor = mDataAccess.getStudentProfile(studentId);

            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    branchId = mCursor.getString(mCursor.getColumnIndex("Student_BranchID"));
                }

            }
            if (mCursor != null) {
                mCursor.close();
            }

            // Gateway settings for the pay flow. When no row is found, the values from an earlier
            // load stay in the fields.
            mCursor = mDataAccess.getStudentRecords(studentId);

            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    merchantId = mCursor.getString(mCursor.getColumnIndex("Payment_Mid"));
                    channelId = mCursor.getString(mCursor.getColumnIndex("Payment_CHANNELID"));
                    industryTypeId = mCursor.getString(mCursor.getColumnIndex("Payment_INDUSTRYTYPE_ID"));
                    merchantKey = mCursor.getString(mCursor.getColumnIndex("Payment_MerchantKey"));
                    website = mCursor.getString(mCursor.getColumnIndex("Payment_WEBSITE"));
                    theme = mCursor.getString(mCursor.getColumnIndex("Payment_Theme"));
                    gatewayType = mCursor.getInt(mCursor.getColumnIndex("GatewayType"));
                    paymentActive = mCursor.getInt(mCursor.getColumnIndex("PaymentActive")) == 1;
                }

            }
            if (mCursor != null) {
                mCursor.close();
            }

        }

        // Closes the fee cursor when no row was found; on the normal path the last cursor was
        // already closed above.
        if (mCursor != null) {
            mCursor.close();
        }


    }

    /**
     * Fills the screen from a wall post instead of a fee row: the status and due sections are
     * hidden, and the amount view shows the post's MessageColor text. A Payment Reminder also
     * shows a due date from CreateTime and is marked read as a payment; any other type is marked
     * read through markGalleryRead.
     */
    public final void loadMessageFromWallPost() {

        String message = null, postedBy = null, title, date;

        dueContainer.setVisibility(View.GONE);

        statusView.setVisibility(View.GONE);
        statusContainer.setVisibility(View.GONE);
        dueDateView.setVisibility(View.GONE);
        dueDateContainer.setVisibility(View.GONE);

        amountText = wallPost.MessageColor;

        message = wallPost.Message_Body;
        // Same br-to-newline conversion as for fee descriptions.
        message = message.replaceAll("<br>", "\n");
        message = message.replaceAll("<br />", "\n");
        message = message.replaceAll("<br/ >", "\n");
        message = message.replaceAll("<br/>", "\n");

        SchoolDataAccess mDataAccess = new DatabaseHelper(activity);

        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";

        if (wallPost.Message_Type.equalsIgnoreCase("Payment Reminder")) {

            String formattedDate = DateUtils.convertDate("yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM yy", wallPost.CreateTime);

            dueDateView.setVisibility(View.VISIBLE);
            dueDateContainer.setVisibility(View.VISIBLE);

            dueDateView.setText(formattedDate);
            mDataAccess.markPaymentRead(feeId, studentId);

            // For reminders, CreateDate is parsed with a space-separated pattern instead of the T
            // pattern.
            dateFormat = "yyyy-MM-dd HH:mm:ss";

        } else mDataAccess.markGalleryRead(feeId, studentId);


        date = wallPost.CreateDate;
        postedBy = wallPost.E_EmpName;

        // The post date is first converted from the chosen pattern to yyyy-MM-dd hh:mm a, then
        // passed to formatDate with that same pattern.
        String formattedDate = DateUtils.formatDate("yyyy-MM-dd hh:mm a", DateUtils.convertDate(dateFormat, "yyyy-MM-dd hh:mm a", date));

        title = wallPost.Message_Title;

        postDateView.setText(formattedDate);
        detailView.setText(message);
        postedByView.setText(postedBy);
        feeAmountView.setText(this.amountText);

        titleView.setText(title);

    }

    /*
     * Reload fee details from the local database or from the wall post
     * */
    @Override
    public void refresh() {

        // Hides any progress indicator before reloading. It is called from onResume, from
        // onDataRefresh and after a successful fee status reply.
        showProgress(false);

        if (wallPost == null)
            loadFeeFromDatabase();
        else
            loadMessageFromWallPost();
    }

    /**
     * Asks GetFeesInProcess whether this fee can be paid now; the reply in onResult decides
     * whether to pay, offer a sync or ask for confirmation.
     */
    public void checkFeesInProcess() {

        showProgress(true);

        JSONObject jsonPostBody = new JSONObject();

        JSONArray jsonArray = new JSONArray();

        try {
            // FeesIDs holds the single fee id, and FeesAmount holds an array with one entry that
            // pairs amountText with that id.
            jsonPostBody.put("FeesIDs", feeId);
            jsonPostBody.put("DatabaseID", databaseId);
            jsonPostBody.put("AppVersion", getString(R.string.appversion));
            jsonPostBody.put("SelectedSessionMasterID", sessionMasterId);

            JSONObject subJsonPostBody = new JSONObject();

            subJsonPostBody.put("Amount", amountText);
            subJsonPostBody.put("ID", feeId);

            jsonArray.put(subJsonPostBody);
            jsonPostBody.put("FeesAmount", jsonArray);

            new WebServiceRequest(activity, getString(R.string.web_service_new) + "GetFeesInProcess", 1, "GetFeesInProcess", jsonPostBody.toString(), FeeDetailsFragment.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an id from the student id, the local time as yyyyMMddHHmmss and the database id, so
     * student 42 and database 7 give 42-<timestamp>_7. Two calls in the same second for one
     * student give the same id.
     */
    public final String generateOrderId() {
        String orderId;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date currentDate = new Date();

        orderId = studentId + "-" + dateFormat.format(currentDate) + "_" + databaseId;

        return orderId;
    }

    /**
     * The new orderId is stored in the field first, because both payment paths and the later
     * status and response calls read it from there.
     */
    public final void generateOrderAndPay() throws ExecutionException, InterruptedException {

        orderId = generateOrderId();
        if (gatewayType == 1) startGatewayRequest();
        else startAppPayment();
    }

    /**
     * Posts the order details as a form body to the payment request URL to get a checksum, then
     * starts PaymentGateway2 with the order fields plus that checksum. EMAIL and MOBILE_NO are
     * sent empty.
     */
    public final void startGatewayRequest() throws ExecutionException, InterruptedException {

        String _url = getResources().getString(R.string.payment_request_new);

        // Locale.US keeps a dot as the decimal separator, so 1250.5 becomes 1250.50, the same
        // format buildPaymentParams uses.
        String parameters = "MID=" + encodeParam(merchantId) + "&ORDER_ID=" + encodeParam(orderId) + "&CUST_ID=" + encodeParam(studentId) + "&CHANNEL_ID=" + encodeParam(channelId) + "&TXN_AMOUNT=" + String.format(Locale.US, "%.2f", Double.parseDouble(amountText)) + "&WEBSITE=" + encodeParam(website) + "&CALLBACK_URL=" + encodeParam(getResources().getString(R.string.payment_response_new)) + "&INDUSTRY_TYPE_ID=" + encodeParam(industryTypeId) + "&MerchantKey=" + encodeParam(merchantKey) + "&FEES_ID=" + encodeParam(feeId) + "&EMAIL=&MOBILE_NO=&THEME=" + encodeParam(theme) + "&GatewayType=" + gatewayType + "&Name=" + encodeParam(studentName) + "&BranchMasterID=" + encodeParam(branchId) + "&DatabaseID=" + databaseId + "&AppVersion=" + encodeParam(getString(R.string.appversion));

        HttpRequestTask requestTask = new HttpRequestTask(activity, _url, "POST", parameters);
        // The request runs off the main thread; the gateway is started back on the UI thread once
        // it finishes.
        requestTask.onDone = () -> {
            // Stops if the fragment is no longer added when the request finishes, since the code
            // below needs its resources and activity.
            if (!isAdded()) return;

            JSONObject httpResponse = requestTask.response;
            String requestFinal;

            if (httpResponse != null) {
                Log.e("CheckSum result >>", httpResponse.toString());


                try {
                    requestFinal = "";

                    // A missing reply, a missing CHECKSUMHASH key or a parse error each leave the
                    // checksum empty, and the gateway is still started with it.
                    if (httpResponse.has("CHECKSUMHASH")) {
                        requestFinal = httpResponse.getString("CHECKSUMHASH");
                    }
                    Log.e("CheckSum result >>", requestFinal);


                } catch (JSONException e) {
                    e.printStackTrace();
                    requestFinal = "";
                }
            } else {
                requestFinal = "";
            }


            PaymentGateway2 paymentGateway2 = PaymentGateway2.getInstance();

            // The gateway receives the order fields built by buildPaymentParams from the current
            // fields, plus the checksum.
            paymentGateway2.initialize(new PaymentParams(buildPaymentParams(orderId, requestFinal)), null);

            paymentGateway2.startPaymentTransaction(activity, true, true, new PaymentCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {

                    String ReceiptURL = bundle.getString("ReceiptURL");
                    String TXNDATE = bundle.getString("TXNDATE");
                    String ORDERID = bundle.getString("ORDERID");
                    String TXNID = bundle.getString("TXNID");
                    String ID = bundle.getString("ID");
                    String Content = bundle.getString("Content");
                    String CollectedBy = bundle.getString("CollectedBy");
                    String LeafUpdatedDate = bundle.getString("LeafUpdatedDate");
                    boolean IsCancel = bundle.getBoolean("IsCancel");
                    boolean IsDeclined = bundle.getBoolean("IsDeclined");

                    // Only a STATUS of TXN_SUCCESS updates local data; any other status shows a
                    // failure message.
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {

                        SchoolDataAccess mDataAccess = new DatabaseHelper(activity);

                        if (LeafUpdatedDate != null) {
                            LeafUpdatedDate = LeafUpdatedDate.replace("T", "");
                            LeafUpdatedDate = LeafUpdatedDate.replaceAll("-", "");
                            LeafUpdatedDate = LeafUpdatedDate.replaceAll(":", "");
                        }

                        // Same local update as handleRazorPayResponse: Paid status, amount 0.0,
                        // order and transaction ids and then the receipt post, with the timestamp
                        // stripped to digits first.
                        mDataAccess.updateFee(feeId, "Paid", ReceiptURL, LeafUpdatedDate, studentId, "0.0", ORDERID, TXNID);

                        mDataAccess.insertPost(studentId, databaseId, ID, IsCancel, Content, ReceiptURL, CollectedBy, LeafUpdatedDate, IsDeclined);

                        UiUtils.showMessage(activity, "Fee Payment " + "Successful.\nTXN ID: " + bundle.getString("TXNID"), new ActionCallback() {
                            @Override
                            public void run() {

                                Intent messageServerListIntent = new Intent(activity, OptionsDetialActivity.class);
                                messageServerListIntent.putExtra("OptionType", "Fee");
                                // No task flags are set here, unlike the Checkout path: this
                                // activity is finished and the fee list started.
                                activity.finish();
                                startActivity(messageServerListIntent);
                            }
                        });
                    } else {
                        String status = bundle.getString("STATUS");
                        UiUtils.showMessage(activity, "Payment Transaction Failed " + status);
                        Log.e("LOG", "Payment Transaction Failed " + status);
                    }

                }

                @Override
                public void onTransactionFailed(String s, Bundle bundle) {
                    UiUtils.showMessage(activity, "Payment Transaction Failed " + s);
                    Log.e("LOG", "Payment Transaction Failed " + s);
                }

                @Override
                public void onAuthenticationFailed(String s) {
                    UiUtils.showMessage(activity, "Payment Gateway has not yet been integrated for your institution. Please try later.");
                    Log.e("LOG", "Authentication failed: Server error " + s);
                }

                @Override
                public void onCheckStatus() {
                    // The status check is passed to postPaymentStatus, and its reply updates the
                    // fees through onResult.
                    postPaymentStatus();
                }

                @Override
                public void onErrorLoadingWebPage(int i, String s, String s1) {
                    UiUtils.showMessage(activity, "onErrorLoadingWebPage " + s);
                    Log.e("LOG", "onErrorLoadingWebPage " + s);
                }

                @Override
                public void onUiError(String s) {
                    UiUtils.showMessage(activity, "onErrorLoadingWebPage " + s);
                    Log.e("LOG", "someUIErrorOccurred " + s);
                }

                @Override
                public void onCancelled() {
                }
            });
        };
        requestTask.execute();
    }

    /**
     * Shows progress, preloads Checkout with the application context, and posts the order built by
     * buildPaymentJson; the reply returns to onResult under the same tag.
     */
    public final void startAppPayment() {

        showProgress(true);

        JSONObject jsonPostBody = buildPaymentJson(orderId);

        Checkout.preload(activity.getApplicationContext());

        new WebServiceRequest(activity, getString(R.string.web_service_new) + "GeneratePaymentRequestFromApp", 1, "GeneratePaymentRequestFromApp", jsonPostBody.toString(), FeeDetailsFragment.this);

    }

    /**
     * Order body for the server-side order request. TXN_AMOUNT is amountText without formatting. A
     * JSON error is printed and the body built so far is returned.
     */
    public final JSONObject buildPaymentJson(String orderId) {

        JSONObject jsonPostBody = new JSONObject();

        try {
            jsonPostBody.put("REQUEST_TYPE", "DEFAULT");
            jsonPostBody.put("ORDER_ID", orderId);
            jsonPostBody.put("MID", merchantId);
            jsonPostBody.put("MerchantKey", merchantKey);
            jsonPostBody.put("FEES_ID", feeId);
            jsonPostBody.put("CUST_ID", studentId);
            jsonPostBody.put("CHANNEL_ID", channelId);
            jsonPostBody.put("INDUSTRY_TYPE_ID", industryTypeId);
            jsonPostBody.put("WEBSITE", website);
            jsonPostBody.put("TXN_AMOUNT", amountText);
            jsonPostBody.put("EMAIL", "");
            jsonPostBody.put("MOBILE_NO", "");
            jsonPostBody.put("THEME", theme);
            jsonPostBody.put("CALLBACK_URL", getResources().getString(R.string.payment_response_new));
            jsonPostBody.put("Name", studentName);
            jsonPostBody.put("BranchMasterID", branchId);
            jsonPostBody.put("DatabaseID", databaseId);
            jsonPostBody.put("AppVersion", getString(R.string.appversion));
            // GatewayType is always the text 2 here, whatever value the gatewayType field holds.
            jsonPostBody.put("GatewayType", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonPostBody;

    }

    /**
     * Parameter map for PaymentGateway2. It repeats the checksum form fields except MerchantKey,
     * FEES_ID, GatewayType, Name, BranchMasterID, DatabaseID and AppVersion, and adds
     * CHECKSUMHASH.
     */
    public final Map<String, String> buildPaymentParams(String orderId, String requestFinal) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("ORDER_ID", orderId);
        paramMap.put("MID", merchantId);
        paramMap.put("CUST_ID", studentId);
        paramMap.put("CHANNEL_ID", channelId);

        paramMap.put("INDUSTRY_TYPE_ID", industryTypeId);
        paramMap.put("WEBSITE", website);
        // Same two-decimal US format as the form body, so 500 becomes 500.00.
        paramMap.put("TXN_AMOUNT", String.format(Locale.US, "%.2f", Double.parseDouble(amountText)));
        paramMap.put("EMAIL", "");
        paramMap.put("MOBILE_NO", "");

        paramMap.put("THEME", theme);
        paramMap.put("CALLBACK_URL", getResources().getString(R.string.payment_response_new));
        paramMap.put("CHECKSUMHASH", requestFinal);


        return paramMap;
    }

}
