/*
 * Decides whether the theme may be launched. onCreate reads a "certified" extra and calls
 * showStartupFlow. That either shows an info dialog or runs an optional version and internet check
 * and a ThemeReady dialog before startVerification. startVerification runs a PiracyChecker license
 * check or goes straight to checkSubstratumState. The license allow callback also leads there.
 * checkSubstratumState requires projekt.substratum to be installed and enabled before calling
 * launchTheme. launchTheme applies the blocked-package, certification and minimum-version checks,
 * then starts the intent built by ThemeLoader. Most failure branches show a toast and finish the
 * activity.
 */
package com.garrivio.apps.dnadarkproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.PiracyCheckerUtils;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.garrivio.apps.dnadarkproject.adapters.SubsAdapter;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;

import theme.loader.ThemeLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubstratumLauncher extends Activity {

    private Context context = this;
    /**
     * Filled from the intent extra in onCreate; consulted only when ThemeFlags.requireCertified is
     * set.
     */
    private Boolean certified = false;

    private void checkLicense() {
        if (ThemeFlags.debugLogging) {
            String androidID = "";
            if (androidID.length() == 0) {
                Log.e("SubstratumAntiPiracyLog", PiracyCheckerUtils.getAPKSignature(this));
            }
        }

        // Installer IDs are added only for the stores whose ThemeFlags are on. The callback is
        // registered before start() so its result can be delivered.
        PiracyChecker checker = new PiracyChecker(this);
        if (ThemeFlags.checkGooglePlay) {
            checker.enableInstallerId(InstallerID.GOOGLE_PLAY);
        }
        if (ThemeFlags.checkAmazon) {
            checker.enableInstallerId(InstallerID.AMAZON_APP_STORE);
        }
        checker.callback(new PiracyCheckerCallback() {
            @Override
            public void allow() {
                // A passing check continues into the package-state check.
                checkSubstratumState();
            }

            @Override
            public void dontAllow(PiracyCheckerError piracyCheckerError, PirateApp pirateApp) {
                // Formats the unlicensed message with the theme name, then closes the launcher.
                final String toastText = String.format(getString(R.string.toast_unlicensed), getString(R.string.ThemeName));
                Toast.makeText(SubstratumLauncher.this, toastText, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        String yourRSABase64PublicKey = "";
        if (yourRSABase64PublicKey.length() > 0)
            checker.enableGooglePlayLicensing(yourRSABase64PublicKey);

        String yourSHA1AmazonSigningCert = "";
        if (yourSHA1AmazonSigningCert.length() > 0)
            checker.enableSigningCertificate(yourSHA1AmazonSigningCert);

        checker.start();
    }

    /**
     * getPackageInfo throws for an unknown package, and any exception is treated as not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        boolean i;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            i = true;
        } catch (Exception e) {
            i = false;
        }
        return i;
    }

    /**
     * Three outcomes: missing opens the store; installed but disabled only shows a toast and
     * leaves the activity open; enabled continues to launchTheme.
     */
    private void checkSubstratumState() {
        boolean substratumInstalled = isPackageInstalled("projekt.substratum");
        if (substratumInstalled) {
            boolean verify = isPackageEnabled("projekt.substratum");
            if (!verify) {
                Toast.makeText(this, getString(R.string.toast_substratum_frozen), Toast.LENGTH_SHORT).show();
            } else {
                launchTheme();
            }
        } else {
            openSubstratumStore();
        }
    }

    /**
     * Stays false when the lookup throws, so a missing package also counts as disabled.
     */
    private boolean isPackageEnabled(String packageName) {
        boolean enabled = false;
        try {
            enabled = getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (Exception e) {
        }
        return enabled;
    }

    /**
     * Shows a toast, opens the store web listing through ACTION_VIEW and closes the launcher.
     */
    private void openSubstratumStore() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Toast.makeText(this, getString(R.string.toast_substratum), Toast.LENGTH_SHORT).show();
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=projekt.substratum"));
        startActivity(i);
        finish();
    }

    private void showOutdatedMessage() {
        // Passes the theme name and the number 560 into the message; 560 is the same minimum
        // version code checked in launchTheme.
        final String toastText = String.format(getString(R.string.outdated_substratum), getString(R.string.ThemeName), String.valueOf(560));
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
    }

    private void launchTheme() {
        // Any installed blocked package stops the launch with a toast and finish. The return skips
        // every later check, so the loop stops at the first match.
        if (ThemeFlags.checkBlockedApps) {
            for (String url : ThemeFlags.blockedPackages) {
                boolean launchTheme = !isPackageInstalled(url);
                if (!launchTheme) {
                    Toast.makeText(this, R.string.unauthorized, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
        }

        // Order matters: certification is checked first, then the version check only if its flag
        // is set, otherwise the theme launches directly.
        if (ThemeFlags.requireCertified && !certified) {
            Toast.makeText(this, R.string.unauthorized, Toast.LENGTH_LONG).show();
            finish();
        } else if (ThemeFlags.checkSubstratumVersion) {
            try {
                PackageManager manager = getApplicationContext().getPackageManager();
                PackageInfo info = manager.getPackageInfo("projekt.substratum", 0);
                // A version code of 560 or higher starts the theme. A lower code, or an exception
                // reading package info, shows the outdated toast instead.
                if (info.versionCode >= 560) {
                    Intent i = ThemeLoader.createLaunchIntent(getApplicationContext(), getIntent(),
                            getString(R.string.ThemeName), getPackageName());
                    startActivity(i);
                    finish();
                } else {
                    showOutdatedMessage();
                }
            } catch (Exception e) {
                showOutdatedMessage();
            }
            // Finishes on every path of the version branch.
            finish();
        } else {
            Intent i = ThemeLoader.createLaunchIntent(getApplicationContext(), getIntent(), getString(R.string.ThemeName), getPackageName());
            startActivity(i);
            finish();
        }
    }

    /**
     * The license check runs only when ThemeFlags.debugLogging is true; otherwise the
     * package-state check runs directly.
     */
    private void startVerification() {
        if (ThemeFlags.debugLogging) {
            checkLicense();
        } else {
            checkSubstratumState();
        }
    }

    private void showThemeReadyDialog() {
        // Whether this file exists decides between the updated-apps dialog and the not-detected
        // dialog.
        File themeReady = new File("/system/addon.d/80-ThemeReady.sh");
        if (themeReady.exists()) {
            List<String> itemsAARPatched = new ArrayList<>();
            PackageManager pm = getPackageManager();
            boolean aarPatched = false;

            //Applications checked against ThemeReady.
            String[] applications = {"com.google.android.gm", "com.google.android.googlequicksearchbox", "com.android.vending",
                    "com.google.android.apps.plus", "com.google.android.talk", "com.google.android.youtube",
                    "com.google.android.apps.photos", "com.google.android.contacts", "com.google.android.dialer",
                    "com.google.android.inputmethod.latin"};

            // For each listed package, its label is collected only when FLAG_UPDATED_SYSTEM_APP is
            // set. Packages that are not installed throw and are skipped.
            for (String packageName : applications) {
                try {
                    //Collect the labels of system applications that have been updated.
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                    if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        aarPatched = true;
                        String appLabel = pm.getApplicationLabel(ai).toString();
                        itemsAARPatched.add(appLabel);
                    }
                } catch (Exception e) {
                    // Nothing happens
                }
            }

            // Joins the labels into readable text. With A, B, C: at i=0, 0 <= 0 adds ", "; at i=1,
            // 1 == 1 adds " and "; at i=2 nothing is added, giving "A, B and C". Two labels give
            // "A and B", one gives "A".
            StringBuilder message = new StringBuilder();
            for (int i = 0; i < itemsAARPatched.size(); i++) {
                message.append(itemsAARPatched.get(i));
                if (i <= itemsAARPatched.size() - 3) {
                    message.append(", ");
                } else if (i == itemsAARPatched.size() - 2) {
                    message.append(" ").append(getString(R.string.and)).append(" ");
                }
            }

            // With no updated apps, no dialog is shown. Otherwise the list goes into the message:
            // yes continues, while no or cancel finishes.
            if (!aarPatched) {
                startVerification();
            } else {
                String themeReadyLoss = String.format(getString(R.string.theme_ready_updated), message);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                builder.setIcon(R.mipmap.ic_launcher)
                        .setTitle(getString(R.string.ThemeName))
                        .setMessage(themeReadyLoss)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startVerification();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        })
                        .show();
            }
        } else {
            // Without the file, the user is asked the same yes or no question with the
            // not-detected text.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            builder.setIcon(R.mipmap.ic_launcher)
                    .setTitle(getString(R.string.ThemeName))
                    .setMessage(getString(R.string.theme_ready_not_detected))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startVerification();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    private void checkInternetConnection() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network info means no active network, which counts as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!isConnected) {
            Toast.makeText(this, R.string.toast_internet, Toast.LENGTH_LONG).show();
            finish();
        } else {
            SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
            // Stores 67 as last_version, so showStartupFlow skips this connectivity check on later
            // launches while checkLastVersion is on.
            prefs.edit().putInt("last_version", 67).apply();
            if (ThemeFlags.useThemeReady) {
                showThemeReadyDialog();
            } else {
                startVerification();
            }
        }
    }

    /**
     * "subs_popup" defaults to true in the default shared preferences, so the info dialog shows
     * unless it has been turned off.
     */
    private void showStartupFlow() {
        //If the user has chosen not to see the subs popup
        if (!android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("subs_popup", true)) {
            // getPreferences is private to this activity and separate from the default preferences
            // read above.
            SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

            //If theme Version checking is enabled
            if (ThemeFlags.checkLastVersion) {
                // Any stored value other than 67, such as 0 on first run, sends the flow through
                // the internet check.
                if (!(prefs.getInt("last_version", 0) == 67)) {
                    checkInternetConnection();
                } else {
                    //Shows the ThemeReady dialog if enabled, otherwise proceeds with the rest of the launcher flow.
                    if (ThemeFlags.useThemeReady) {
                        showThemeReadyDialog();
                    } else {
                        startVerification();
                    }
                }
            } else {
                //Shows the ThemeReady dialog if enabled, otherwise proceeds with the rest of the launcher flow.
                if (ThemeFlags.useThemeReady) {
                    showThemeReadyDialog();
                } else {
                    startVerification();
                }
            }
        } else {
            // The dialog is cancelable, and cancelling it finishes the activity.
            Dialog dialog = new Dialog(this);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.subs_dialog);

            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
            recyclerView.setAdapter(new SubsAdapter());
            LinearLayoutManager llm = new LinearLayoutManager(dialog.getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);

            // Must run before AppUtils.appVersion is read below.
            AppUtils.loadAppVersion(dialog.getContext());
            TextView versionTextView = (TextView) dialog.findViewById(R.id.textThemeVersion);
            versionTextView.setText("DNA Dark Version: " + AppUtils.appVersion);

            Button btnContinue = (Button) dialog.findViewById(R.id.btnContinueSubs);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue calls launchTheme directly, without the ThemeReady, license or
                    // package-state checks.
                    dialog.dismiss();
                    launchTheme();
                    Toast.makeText(context, "Loading DNA Dark...", Toast.LENGTH_SHORT).show();
                }
            });

            Button btnOpenApp = (Button) dialog.findViewById(R.id.btnDNADarkSubs);
            btnOpenApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens SplashActivity without dismissing the dialog or finishing this
                    // activity.
                    AppUtils.launchActivity(context, SplashActivity.class);
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to false when the extra is absent.
        certified = intent.getBooleanExtra("certified", false);
        if (ThemeFlags.requireCertified)
            Log.d("SubstratumLauncher", "This theme is " + (certified ? "certified" : "uncertified") + " by substratum!");
        showStartupFlow();
    }
}
