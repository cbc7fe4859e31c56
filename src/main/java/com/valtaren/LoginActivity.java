/*
 * Runs the parent login screen. It validates the mobile number and password and posts them as JSON
 * to the PostParentLogin web service. On success code 1 it runs a background post-login task, then
 * saves the session and students and opens the main screen. Control passes from attemptLogin to
 * createLoginRequest, then to onResult or onError, then to proceedAfterAuth, persistLoginSession
 * and navigateToMain. The sign-in button is disabled on tap; attemptLogin's failure branches,
 * onError and onResult (whatever the outcome) re-enable it. The parsed reply waits in
 * loginResponse between the network callback and the later save.
 */
package com.valtaren;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtaren.model.LoginResponse;
import com.valtaren.model.StudentDetails;
import com.valtaren.service.RegistrationIntentService;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.content.ContextCompat;
import unnamed.DataCallback;
import unnamed.LoadingDialog;
import unnamed.AsyncTaskExecutor;
import unnamed.PermissionCallback;
import unnamed.PermissionDialog;
import unnamed.PostLoginTask;
import unnamed.ResponseListener;
import unnamed.SchoolDataAccess;
import unnamed.DatabaseHelper;
import unnamed.DateUtils;
import unnamed.UiUtils;
import unnamed.UserSession;
import unnamed.WebServiceRequest;

public class LoginActivity extends BaseAppCompatActivity implements ResponseListener {
    public EditText mobileEditText, passwordEditText;
    /**
     * Last reply parsed by onResult; persistLoginSession reads it after the background post-login
     * task finishes, so it must outlive the network callback.
     */
    public LoginResponse loginResponse = null ;
    /**
     * Created in onCreate; showProgress calls before that throw inside its try and are only
     * logged.
     */
    public LoadingDialog progressDialog;

    /**
     * Saves the login locally and opens the main screen, but only when a parsed reply exists; with
     * a null loginResponse nothing is saved and the screen stays. A loginId of 0 means no stored
     * login yet: the typed mobile number and password are inserted and the returned id is kept in
     * the session. Each student from the reply is saved under that id.
     */
    public final void persistLoginSession(int loginId) {
        if (loginResponse != null) {
            Crashlytics.setUserName(mobileEditText.getText().toString());
            UserSession userSession = UserSession.getInstance(this);
            userSession.setLoggedIn(true);
            userSession.setLoginDate(DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            SchoolDataAccess dataAccess = new DatabaseHelper(this);
            if (loginId == 0) {
                loginId = dataAccess.saveParentLogin(mobileEditText.getText().toString(), passwordEditText.getText().toString());
                userSession.setLoginId(loginId);
            }
            ArrayList<StudentDetails> studentDetails = loginResponse.getStudentDetails();
            for (StudentDetails details : studentDetails) {
                dataAccess.saveStudentDetails(details, false, loginId);
            }
            // Empties the list inside loginResponse after saving, so a second call on the same
            // reply would save no students.
            studentDetails.clear();
            navigateToMain();
        }
    }

    /**
     * Network failure: logs it, re-enables the sign-in button that onClick disabled, hides the
     * spinner and shows the connection-failed message. Any exception from these UI calls is sent
     * to Crashlytics instead of crashing.
     */
    @Override
    public void onError(VolleyError volleyError) {
        Log.e("Login ", "onVolleyError " + volleyError) ;
        try {
            findViewById(R.id.email_sign_in_button).setEnabled(true);
            findViewById(R.id.email_sign_in_button).setClickable(true);
            showProgress(false);
            UiUtils.showMessage(LoginActivity.this, getString(R.string.error_connection_failed));
        } catch (Exception e) {
            Crashlytics.setString(LoginActivity.this.getActivityName(), "onVolleyError()");
            Crashlytics.logException(e);
        }
    }


    @Override
    public <T> void onResult(T t, String action, Bundle bundle) {
        if (t != null) {
            String response = t.toString();
            Gson gson = new GsonBuilder().create();
            try {
                // A Gson failure is only printed; the check below then decides on whatever
                // loginResponse holds.
                loginResponse = gson.fromJson(response, LoginResponse.class);
            } catch (Exception w) {
                w.printStackTrace();
            }
            if (loginResponse != null && loginResponse.getResponseCode() == 1) {
                proceedAfterAuth();
            } else {
                showProgress(false);
                // The server's error text is read from the StudentDetails key. When that read
                // fails, getErrorMessage returns null and the generic connection-failed text is
                // used instead.
                String errorMsg = getErrorMessage(response);
                if (errorMsg == null) {
                    errorMsg = getString(R.string.error_connection_failed);
                }
                UiUtils.showMessage(LoginActivity.this, errorMsg);
            }
        } else {
            showProgress(false);
            UiUtils.showMessage(LoginActivity.this, getString(R.string.error_connection_failed));
        }
        findViewById(R.id.email_sign_in_button).setEnabled(true);
        findViewById(R.id.email_sign_in_button).setClickable(true);
    }

    /**
     * Shows or hides the loading dialog; hiding does nothing when it is not showing, so repeated
     * false calls are harmless. Exceptions are logged to Crashlytics rather than thrown.
     */
    public final void showProgress(final boolean show) {
        try {
            if (show) {
                this.progressDialog.show();
            } else {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Crashlytics.setString(LoginActivity.this.getActivityName(), "showProgress()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns true when the permission is granted. Otherwise it appends the permission to the
     * caller's list, which is later passed to requestPermissions, and returns false.
     */
    public final boolean checkAndQueuePermission(List<String> permissionsToRequest, String permission) {
        int permissionCheckExternalStorage = ContextCompat.checkSelfPermission(LoginActivity.this, permission);
        if (permissionCheckExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(permission);
            return false;
        }
        return true;
    }

    /**
     * Returns the StudentDetails string from a JSON reply, or the connection-failed text for a
     * null reply. It returns null when the body is not JSON or lacks the key, and logs the
     * exception, so callers must handle null.
     */
    public final String getErrorMessage(String response) {
        String message;
        if (response == null) {
            message = getString(R.string.error_connection_failed);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String json = jsonObject.getString("StudentDetails");
                message = json;
            } catch (Exception e) {
                message = null;
                Crashlytics.setString(getActivityName(), "getErrorMessage()");
                Crashlytics.logException(e);
            }
        }
        return message;
    }

    /**
     * Validates both fields and either sends the login request or re-enables the sign-in button.
     * Old field errors are cleared first so only current problems show.
     */
    public final void attemptLogin() {
        mobileEditText.setError(null);
        passwordEditText.setError(null);

        String mobileNo = mobileEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The password is checked before the mobile number, so when both fail focusView is
        // overwritten and focus lands on the mobile field, the upper one.
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.error_empty_password));
            focusView = passwordEditText;
            cancel = true;
        } else if (!isValidPassword(password)) {
            passwordEditText.setError(getString(R.string.error_invalid_password));
            focusView = passwordEditText;
            cancel = true;
        }

        if (TextUtils.isEmpty(mobileNo)) {
            mobileEditText.setError(getString(R.string.error_field_required));
            focusView = mobileEditText;
            cancel = true;
        } else if (!isValidMobileNumber(mobileNo)) {
            mobileEditText.setError(getString(R.string.error_invalid_mobile_no));
            focusView = mobileEditText;
            cancel = true;
        }

        // Cancelling or lacking a network re-enables the button, because the click handler
        // disabled it before calling here.
        if (cancel) {
            focusView.requestFocus();
            findViewById(R.id.email_sign_in_button).setEnabled(true);
            findViewById(R.id.email_sign_in_button).setClickable(true);
        } else {
            if (UiUtils.isNetworkAvailable(LoginActivity.this)) {
                this.createLoginRequest();
            } else {
                findViewById(R.id.email_sign_in_button).setEnabled(true);
                findViewById(R.id.email_sign_in_button).setClickable(true);
                UiUtils.showMessage(LoginActivity.this, "Please check your internet connection or try again later");
            }
        }
    }

    /**
     * Accepts any length from 0 to 15 characters. An empty string already fails the
     * TextUtils.isEmpty check in attemptLogin before this runs.
     */
    public final boolean isValidMobileNumber(String mobileNo) {
        return mobileNo.length() >= 0 && mobileNo.length() <= 15;
    }

    /**
     * Checks storage and network-state permissions. The explanatory PermissionDialog is shown only
     * when external-storage write is missing, and only while the activity is not finishing. Any
     * exception is logged to Crashlytics.
     */
    public final void checkPermissions() {
        try {
            final List<String> permissionsToRequest = new ArrayList<>();
            final List<String> permissionsList = new ArrayList<>();
            boolean granted = true;

            // checkAndQueuePermission fills permissionsList, and that list is what onLoadStart
            // later requests.
            if (!checkAndQueuePermission(permissionsList, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                granted = false;
                permissionsToRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (!checkAndQueuePermission(permissionsList, "android.permission.ACCESS_NETWORK_STATE")) {
                permissionsToRequest.add("android.permission.ACCESS_NETWORK_STATE");
            }
            final boolean permissionsGranted = granted;

            if (!granted) {
                if (isFinishing()) {
                    return;
                }
                PermissionDialog.show(LoginActivity.this, true, permissionsGranted, new PermissionCallback() {
                    @Override
                    public void onLoadStart() {
                        // Requests every permission that was not granted, under request code 1.
                        ActivityCompat.requestPermissions(LoginActivity.this,
                                permissionsList.toArray(new String[permissionsList.size()]),
                                1);
                    }

                    @Override
                    public void onLoadFinish() {

                    }
                });
            }
        } catch (Exception e) {
            Crashlytics.setString(LoginActivity.this.getActivityName(), "checkPermission()");
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Any non-empty password passes; there is no length or character rule beyond that.
     */
    public final boolean isValidPassword(String password) {
        return password.length() > 0;
    }

    /**
     * Shows the spinner and posts UserName, Password, AppName and AppVersion to the
     * PostParentLogin endpoint. This activity is the ResponseListener, so the reply arrives in
     * onResult or onError.
     */
    public final void createLoginRequest() {
        showProgress(true);
        JSONObject reqInput = new JSONObject();
        try {
            reqInput.put("UserName", mobileEditText.getText().toString());
            reqInput.put("Password", passwordEditText.getText().toString());
            reqInput.put("AppName", getString(R.string.app_request));
            reqInput.put("AppVersion", getString(R.string.appversion));
            WebServiceRequest serviceRequest = new WebServiceRequest(getApplicationContext(), getString(R.string.web_service_new)+"PostParentLogin", Request.Method.POST, "PostParentLogin",
                    reqInput.toString(), this);
        } catch (JSONException e) {
            Crashlytics.setString(LoginActivity.this.getActivityName(), "createLoginRequest()");
            Crashlytics.logException(e);
        }
    }

    /**
     * Runs PostLoginTask off the main thread. Its single-result callback then calls
     * persistLoginSession with 0, so the credentials are stored as a new login.
     */
    public final void proceedAfterAuth() {
        final PostLoginTask task = new PostLoginTask(this, new DataCallback() {
            @Override
            public <T> void onResult(T data) {
                persistLoginSession(0);
            }

            @Override
            @SafeVarargs
            public final <T> void onResults(T... data) {
            }
        });
        AsyncTaskExecutor.execute(task);
    }

    /**
     * Hides the spinner, starts RegistrationIntentService and opens MainActivity with isFromLogin
     * set. finish removes the login screen so Back does not return to it.
     */
    public final void navigateToMain() {
        showProgress(false);
        startService(new Intent(this, RegistrationIntentService.class));
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("isFromLogin", true);
        startActivity(intent);
        finish();
    }

    /**
     * Binds the views, applies the bundled font and wires the keyboard action, sign-in,
     * forgot-password and app-info buttons. It links the support address when a mail app exists,
     * then checks permissions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileEditText = findViewById(R.id.login_mobile_edittext);
        passwordEditText = findViewById(R.id.login_password_edittext);
        Button mEmailSignInButton = (Button) findViewById(R.id.email_sign_in_button);
        final Button forgotPasswordButton = findViewById(R.id.forgot_password_button);
        final Button appInfoButton = findViewById(R.id.app_info_button);
        final TextInputLayout mobileTextInputLayout = findViewById(R.id.login_mobile_textInputLayout);
        final TextInputLayout passwordTextInputLayout = findViewById(R.id.login_password_textInputLayout);
        final TextView txtLoginDesc = findViewById(R.id.login_desc_textview);
        final Typeface fontRegular = Typeface.createFromAsset(getAssets(), "font/PRODUCTSANS-REGULAR.TTF");
        // Must be created here before any showProgress call.
        this.progressDialog = new LoadingDialog(this);
        passwordEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard's login action, or Enter (IME_NULL), submits directly. This path
                // does not disable the sign-in button first.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        UiUtils.applyTypeface(mobileTextInputLayout, fontRegular);
        UiUtils.applyTypeface(passwordTextInputLayout, fontRegular);
        mEmailSignInButton.setTypeface(fontRegular);
        forgotPasswordButton.setTypeface(fontRegular);
        appInfoButton.setTypeface(fontRegular);

        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling before validation blocks double taps that would send two login
                // requests; the later branches re-enable it.
                view.setEnabled(false);
                view.setClickable(false);
                attemptLogin();
            }
        });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(intent);
            }
        });
        appInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
                startActivity(intent);
                // The login screen is closed so the welcome screen replaces it.
                finish();
            }
        });

        Intent supportIntent = new Intent(Intent.ACTION_SENDTO);
        supportIntent.setData(Uri.fromParts("mailto", "support@mail.example", null));
        PackageManager packageManager = getPackageManager();
        // Email addresses in the description become links only if some installed app handles
        // mailto, so a tap always has a target.
        List activities = packageManager.queryIntentActivities(supportIntent, 0);
        boolean isIntentSafe = activities.size() > 0;

        if (isIntentSafe) {
            Linkify.addLinks(txtLoginDesc, Linkify.EMAIL_ADDRESSES);
        }
        checkPermissions();
        // Callers set isLogout when a session ended, and this shows the expiry notice on arrival.
        if (getIntent().getBooleanExtra("isLogout", false)) {
            UiUtils.showMessage(LoginActivity.this, "Your session is expired. Please Re-Login to continue.");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerWithApplication is skipped when the screen was opened with isUserLogout set to
        // true.
        if (!getIntent().getBooleanExtra("isUserLogout", false))
            registerWithApplication();
    }
}
