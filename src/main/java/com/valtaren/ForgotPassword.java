package com.valtaren;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.voicegateway.pozo.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoadingDialog;
import unnamed.ResponseListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

/**
 * Password-recovery screen: the user enters a mobile number, which is validated and posted as JSON
 * to the PostForgotPassword web service while a loading dialog shows. The isSubmitting flag is set
 * on click and cleared on a validation failure, an error or a result, so a second tap during a
 * request sends nothing. The reply's ResponseCode and StudentDetails text are shown in a message,
 * and code 1 closes the screen from that message's callback.
 */
public class ForgotPassword extends BaseAppCompatActivity implements ResponseListener {

    public EditText mMobileField;

    public LoadingDialog progressDialog;

    /**
     * True from a submit tap until validation fails or the service answers; guards the submit
     * button.
     */
    public boolean isSubmitting = false;


    /**
     * Only response code 1 finishes the activity; any other code leaves the user on the form to
     * try again.
     */
    public final void showResultDialog(final int response, String message) {
        UiUtils.showMessage(this, message, () -> {
            if(response==1){
                finish();
            }
        });
    }

    @Override
    public void onError(VolleyError error) {
        try {
            // Clears the flag first so the submit button works again for a retry.
            isSubmitting = false;
            showProgress(false);
            UiUtils.showMessage(this, getString(R.string.error_connection_failed));
        } catch (Exception e){
            Crashlytics.setString(getActivityName(), "onVolleyError()");
            Crashlytics.logException(e);
        }

    }

    @Override
    public <T> void onResult(T result, String request, Bundle extras) {
        showProgress(false);
        isSubmitting = false;
        // A null result shows the same connection error as a failed request.
        if(result != null) {
            try {
                JSONObject jsonResult = new JSONObject(result.toString());
                // The message shown comes from StudentDetails; a missing key or non-JSON body goes
                // to the crash log and the connection error message is shown.
                int resultCode = jsonResult.getInt("ResponseCode");
                String response = jsonResult.getString("StudentDetails");
                showResultDialog(resultCode, response);
            } catch (Exception e) {
                Crashlytics.setString(getActivityName(), "onVolleyResponse()");
                Crashlytics.logException(e);
                UiUtils.showMessage(this, getString(R.string.error_connection_failed));
            }
        } else {
            UiUtils.showMessage(this, getString(R.string.error_connection_failed));
        }
    }

    /**
     * Exceptions from showing or dismissing the dialog are logged, not thrown; dismiss is skipped
     * when the dialog is not showing.
     */
    public final void showProgress(boolean shouldShowProgress) {
        try {
            if (shouldShowProgress) {
                progressDialog.show();
            }  else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Crashlytics.setString(getActivityName(), "showProgress()");
            Crashlytics.logException(e);
        }
    }

    public final boolean isValidMobile(String mobile) {
        // Checks length only, and since a length is never negative only the 15-character upper
        // bound can fail: "98765" passes, a 16-character string fails.
        return mobile.length() >= 0 && mobile.length() <= 15;
    }

    /**
     * The body carries the raw field text, untrimmed, plus the app name and version strings; this
     * activity is passed as the ResponseListener for the reply.
     */
    public final void createForgotPasswordRequest() {
        showProgress(true);
        JSONObject studentLogin = new JSONObject();
        try {
            studentLogin.put("Mobile", mMobileField.getText().toString());
            studentLogin.put("AppName", getString(R.string.app_request));
            studentLogin.put("AppVersion", getString(R.string.appversion));
            new WebServiceRequest(getApplicationContext(), getString(R.string.web_service_new) + "PostForgotPassword", Request.Method.POST, "PostForgotPassword", studentLogin.toString(), this);
        } catch (JSONException e) {
            Crashlytics.setString(getActivityName(), "createForgotPasswordRequest()");
            Crashlytics.logException(e);
        }
    }

    public final void validateAndSubmit() {
        String mobile = mMobileField.getText().toString();
        // Whitespace-only input counts as empty: "   " gets the required error, while " 98765 "
        // passes with its spaces kept.
        if ((mobile != null) && mobile.trim().length() >= 1) {
            if(isValidMobile(mobile)) {
                createForgotPasswordRequest();
            } else {
                mMobileField.setError(getString(R.string.error_invalid_mobile_no));
                isSubmitting = false;
            }
        } else {
            mMobileField.setError(getString(R.string.error_mobile_required));
            isSubmitting = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        progressDialog = new LoadingDialog(this);

        mMobileField = findViewById(R.id.forgot_password_mobile_edittext);
        Button submit = findViewById(R.id.forgot_password_submit_button);
        Button back_button  = findViewById(R.id.forgot_password_back_button);

        TextView desc = findViewById(R.id.forgot_password_desc_textview);

        TextInputLayout textInputLayout = findViewById(R.id.forgot_pass_textInputLayout);

        // The font asset is loaded on each create and applied to the input layout and both
        // buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "font/PRODUCTSANS-REGULAR.TTF");

        UiUtils.applyTypeface(textInputLayout,font);
        submit.setTypeface(font);
        back_button.setTypeface(font);
        submit.setOnClickListener(v->{
            if(!isSubmitting) {
                isSubmitting = true;
                validateAndSubmit();
            }
        });

        back_button.setOnClickListener(v-> finish());

        // Email addresses in the description are linked only when some app can handle a mailto
        // intent, so links appear only if they can be opened.
        Intent intent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.fromParts("mailto", "support@helpdesk.example", null));
        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            Linkify.addLinks(desc, Linkify.EMAIL_ADDRESSES);
        }

    }

}
