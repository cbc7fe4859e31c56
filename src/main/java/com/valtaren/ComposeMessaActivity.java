/*
 * Hosts the message compose flow: when the launch intent names an employee it opens the
 * create-message screen for them, otherwise the teacher list. Shown fragments replace whatever is
 * in the container, so one is displayed at a time. While resumed it listens for the sync
 * broadcast: Logout sends the user to the login screen, DataReset closes this screen, and any
 * other broadcast refreshes the first fragment.
 */
package com.valtaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.valtaren.ui.fragment.BaseFragment;
import com.valtaren.ui.fragment.TeacherListFragment;
import com.valtaren.ui.fragment.messages.CreateMessageFragment;
import com.voicegateway.pozo.R;

import unnamed.FragmentCallback;

public class ComposeMessaActivity extends BaseAppCompatActivity implements FragmentCallback {

    public BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_messa);

        Intent intent = getIntent();
        // Reply launches let the window resize around the keyboard; other launches keep the
        // keyboard hidden when the screen opens.
        boolean isFromReplyAction = intent.getBooleanExtra("isReply", false);
        if(isFromReplyAction)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        else
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        // Only the name picks the branch below; the id is passed along as read and may be null.
        String employeeName = getIntent().getStringExtra("EmployeeName");
        String employeeID = getIntent().getStringExtra("EmployeeId");

        BaseFragment baseFragment;

        if(employeeName != null)
            baseFragment = CreateMessageFragment.newInstance(employeeName, employeeID);
        else
            baseFragment = TeacherListFragment.newInstance();

        onFragmentSelected(baseFragment);

        // Built here but registered in onResume, so it exists before the first registration.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("com.valtaren.Action");

                // Action matching ignores case; a broadcast with no action falls through to the
                // refresh branch.
                if((action != null) && (action.equalsIgnoreCase("Logout"))){
                    // The login screen is started with both logout extras set, then this screen
                    // finishes so Back cannot return to it.
                    Intent loginIntent = new Intent(ComposeMessaActivity.this, LoginActivity.class);
                    loginIntent.putExtra("isLogout", true);
                    loginIntent.putExtra("isUserLogout", true);
                    ComposeMessaActivity.this.startActivity(loginIntent);
                    ComposeMessaActivity.this.finish();
                }
                else if ((action != null) && (action.equalsIgnoreCase("DataReset"))) {
                    ComposeMessaActivity.this.finish();
                } else {
                    String messageCount = intent.getStringExtra("com.valtaren.MESSAGE_COUNT");
                    refreshFragment(messageCount);
                }
            }
        };
    }

    @Override
    public void onFragmentSelected(BaseFragment presentFragment) {
        // Replace removes the previous fragment, and with no back stack entry Back leaves the
        // activity instead of returning to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, presentFragment).commit();
    }
    public final void refreshFragment(String messageCountFromBroadcast) {
        // Refreshes the fragment at index 0 of the manager's list, cast to BaseFragment.
        if(getSupportFragmentManager().getFragments()!=null) {
            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().getFragments().get(0);
            if(baseFragment != null)
                baseFragment.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Registration happens in onResume, so each pause undoes the matching registration.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter =  new IntentFilter("com.voicegateway.pozo.SYNC_BROADCAST");
        // Registers again on every resume; onPause unregisters it.
        registerReceiver(receiver, intentFilter);
    }
}
