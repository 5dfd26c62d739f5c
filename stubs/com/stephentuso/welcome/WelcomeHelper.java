// Stand-in for the welcome-android library, which no registry here serves: starts the welcome
// screen for a result (request code 1), once, not again after the activity is recreated.
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WelcomeHelper {

    private static final String STARTED_KEY = "welcome_screen_started";

    private final Activity activity;
    private final Class<? extends WelcomeActivity> welcomeActivityClass;
    private boolean started;

    public WelcomeHelper(Activity activity, Class<? extends WelcomeActivity> welcomeActivityClass) {
        this.activity = activity;
        this.welcomeActivityClass = welcomeActivityClass;
    }

    public void show(Bundle savedInstanceState) {
        started = savedInstanceState != null && savedInstanceState.getBoolean(STARTED_KEY);
        if (!started) {
            activity.startActivityForResult(new Intent(activity, welcomeActivityClass), 1);
            started = true;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STARTED_KEY, started);
    }
}
