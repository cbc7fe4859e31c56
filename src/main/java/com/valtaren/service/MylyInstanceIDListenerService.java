package com.valtaren.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.UserSession;

public class MylyInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        UserSession userSession = UserSession.getInstance(this);
        // The token is cleared, so RegistrationIntentService finds no stored token and fetches a
        // new one before registering.
        userSession.resetToken();

        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
