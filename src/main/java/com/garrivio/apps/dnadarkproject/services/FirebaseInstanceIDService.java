package com.garrivio.apps.dnadarkproject.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called if the instance ID token is updated. Logs the refreshed token.
     */
    @Override
    public void onTokenRefresh() {
        // The token is read at refresh time and is only logged, not stored or sent anywhere.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("firebaseinstanceid", "Refreshed token: " + refreshedToken);
    }
}
