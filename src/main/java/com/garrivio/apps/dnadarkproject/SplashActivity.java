/*
 * Runs the app's startup sequence. onCreate loads preferences and fetches a remote text, then
 * blocks with a dialog if the projekt.substratum package is missing. Otherwise it either shows the
 * welcome screen or goes straight to the root check. The welcome path continues in
 * onActivityResult on request code 1 with RESULT_OK. Both paths show a progress indicator, then
 * after a short delay call showLogo, which stores root availability, swaps the indicator for a
 * logo and schedules MainActivity one second later. useMaterialLogo is set in onCreate, so it must
 * be read before showLogo runs.
 */
package com.garrivio.apps.dnadarkproject;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.stephentuso.welcome.WelcomeHelper;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;
import com.garrivio.apps.dnadarkproject.welcome.CustomWelcomeActivity;

public class SplashActivity extends Activity {
    /**
     * Read from the "logo_material" preference in onCreate (default true); picks which launcher
     * icon showLogo displays.
     */
    boolean useMaterialLogo;
    /**
     * Captured at construction so anonymous Runnables and dialog listeners can reach the activity,
     * where a bare this would mean the inner class.
     */
    Context context = this;
    /**
     * Set only when the welcome screen is shown, so it stays null on the skip path and when the
     * package check fails.
     */
    WelcomeHelper welcomeScreen;

    private ProgressBar progressBar;
    private TextView checkingText;

    /**
     * Runs on the main thread from a delayed post, so the checking indicator has been drawn before
     * the root check runs; the result is saved as "suStartUpCheck" before MainActivity is
     * launched.
     */
    private void showLogo() {
        if (AppUtils.isRootAvailable()) {
            AppUtils.myPrefs.edit().putBoolean("suStartUpCheck", true).apply();
        } else AppUtils.myPrefs.edit().putBoolean("suStartUpCheck", false).apply();

        hideCheckingIndicator();
        ImageView bootImage = (ImageView) findViewById(R.id.splash_image);
        // Both branches make the image visible; only the drawable differs.
        if (useMaterialLogo) {
            bootImage.setImageResource(R.mipmap.ic_launcher);
            bootImage.setVisibility(View.VISIBLE);
        } else {
            bootImage.setImageResource(R.mipmap.ic_launcher_original);
            bootImage.setVisibility(View.VISIBLE);
        }
        launchMainDelayed();
    }

    private void showCheckingIndicator() {
        // Views are looked up again on every call, so the fields simply hold the latest lookup.
        checkingText = (TextView) findViewById(R.id.textCheckingRoot);
        checkingText.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressBarRoot);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideCheckingIndicator() {
        checkingText = (TextView) findViewById(R.id.textCheckingRoot);
        checkingText.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBarRoot);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The Handler binds to the main looper; after 1000 ms it opens MainActivity and finishes the
     * splash so Back does not return here.
     */
    private void launchMainDelayed() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                AppUtils.launchActivity(context, MainActivity.class);
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * Returns true when the package is present. When it is missing, it shows a non-cancelable
     * dialog and returns false, so onCreate stops and the dialog buttons are the only way forward.
     */
    private boolean checkSubstratumInstalled() {
        boolean substratumInstalled;
        if (!AppUtils.isPackageInstalled("projekt.substratum", context.getPackageManager())) {
            substratumInstalled = false;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("This theme needs the Substratum Theme Engine to run. It appears that Substratum is not installed. You must install it via the Play Store to continue.")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_fail)
                    .setPositiveButton("Install Substratum", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens the store listing in its own document task with no history
                            // entry, then finishes the splash.
                            Uri uri = Uri.parse("market://details?id=projekt.substratum");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.startActivity(goToMarket);
                            finish();
                        }
                    })
                    .setNeutralButton("Close App", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Close App sends the user to the home screen, finishes, and ends the
                            // process with System.exit(0).
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            System.exit(0);
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.setTitle("Substratum Not Detected!");
            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(R.color.main_bg);

        } else substratumInstalled = true;
        return substratumInstalled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK continues to the root check after 100 ms. Any other result
        // finishes the splash.
        if (requestCode == 1) {
            data.getStringExtra("welcome_screen_key");
            if (resultCode == Activity.RESULT_OK) {
                showCheckingIndicator();

                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // showLogo schedules the dashboard itself.
                        showLogo();
                    }
                }, 100);

            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        AppUtils.fetchRemoteText(context, "MainAnnouncement", "https://announcements.example/raw/main");
        AppUtils.initPreferences(context);

        // Defaults are material logo on and welcome not skipped, so a fresh install sees the
        // welcome screen.
        useMaterialLogo = AppUtils.myPrefs.getBoolean("logo_material", true);
        boolean skipWelcome = AppUtils.myPrefs.getBoolean("skip_welcome", false);

        //This block checks if Substratum is installed on the device.
        if (checkSubstratumInstalled()) {
            if (skipWelcome) {
                // The indicator is shown first, then showLogo runs 250 ms later, which gives it
                // time to render.
                showCheckingIndicator();

                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        showLogo();
                    }
                }, 250);
            } else {
                welcomeScreen = new WelcomeHelper(this, CustomWelcomeActivity.class);
                // Receives the saved state; onSaveInstanceState writes the helper's state back
                // into the bundle.
                welcomeScreen.show(savedInstanceState);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null when the welcome screen was never created, as on the skip path.
        if (welcomeScreen != null) {
            welcomeScreen.onSaveInstanceState(outState);
        }
    }

}
