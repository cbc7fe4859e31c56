package com.valtaren.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.voicegateway.pozo.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseListener;
import unnamed.UiUtils;
import unnamed.WebServiceRequest;

/**
 * Changing the parent's password: the school's web service has no call that sets a chosen
 * password, so this screen asks it for a new one (PostForgotPassword, the call the login screen
 * already makes) to be sent to the registered mobile number, and shows the school's answer.
 */
public class ChangePasswordFragment extends BaseFragment implements ResponseListener {

    public EditText mobileField;
    public TextView messageView;
    public Button submitButton;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public String getFragmentName() {
        return ChangePasswordFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.change_password);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileField = (EditText) view.findViewById(R.id.change_password_mobile_edittext);
        messageView = (TextView) view.findViewById(R.id.change_password_message_textview);
        submitButton = (Button) view.findViewById(R.id.change_password_submit_button);
        submitButton.setOnClickListener(v -> submit());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }

    public final void submit() {
        final String mobile = mobileField.getText().toString().trim();
        if (mobile.length() == 0) {
            mobileField.setError(getString(R.string.error_mobile_required));
            return;
        }
        if (!UiUtils.isNetworkAvailable(activity)) {
            UiUtils.showMessage(activity, getString(R.string.error_no_internet));
            return;
        }
        try {
            final JSONObject request = new JSONObject();
            request.put("Mobile", mobile);
            request.put("AppName", getString(R.string.app_request));
            request.put("AppVersion", getString(R.string.appversion));
            showProgress(true);
            submitButton.setEnabled(false);
            new WebServiceRequest(activity, getString(R.string.web_service_new) + "PostForgotPassword",
                    Request.Method.POST, "PostForgotPassword", request.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onResult(T result, String tag, Bundle extras) {
        showProgress(false);
        submitButton.setEnabled(true);
        try {
            final JSONObject response = new JSONObject(String.valueOf(result));
            messageView.setText(response.getString("StudentDetails"));
        } catch (JSONException e) {
            UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
        }
    }

    @Override
    public void onError(VolleyError error) {
        showProgress(false);
        submitButton.setEnabled(true);
        UiUtils.showMessage(activity, getString(R.string.error_connection_failed));
    }
}
