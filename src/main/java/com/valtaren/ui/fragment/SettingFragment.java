package com.valtaren.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaren.OptionsDetialActivity;
import com.voicegateway.pozo.R;

/**
 * The app's settings as the app holds them: its version, and the account's password, which is
 * changed on the change-password screen.
 */
public class SettingFragment extends BaseFragment {

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public String getFragmentName() {
        return SettingFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.setting);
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
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView versionView = (TextView) view.findViewById(R.id.setting_version_textview);
        versionView.setText(getString(R.string.appversion));
        view.findViewById(R.id.setting_change_password_textview).setOnClickListener(v -> {
            final Intent intent = new Intent(activity, OptionsDetialActivity.class);
            intent.putExtra("OptionType", "ChangePassword");
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        activity.onBackPressed();
        return true;
    }
}
