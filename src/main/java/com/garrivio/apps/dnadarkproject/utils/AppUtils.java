/*
 * Gathers static helpers shared across screens. These include global SharedPreferences handles,
 * build-info constants, snackbar and toast wrappers, theme selection from a resolved accent
 * colour, component switching, root shell commands and intents that open store pages. The
 * preference handles are public static fields and stay null until initPreferences or
 * initMiscPreferences runs in the current process. fetchRemoteText drives RemoteTextActivity
 * through that class's static fields.
 */
package com.garrivio.apps.dnadarkproject.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.R;

import eu.chainfire.libsuperuser.Shell;

public class AppUtils {

    /**
     * defaultPrefs and myPrefs are set by initPreferences and miscPrefs by initMiscPreferences;
     * each is null until its method has run.
     */
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences myPrefs;
    public static SharedPreferences miscPrefs;

    /**
     * Set by loadAppVersion; it stays null if the package lookup fails.
     */
    public static String appVersion;

    public static final String osDisplay = android.os.Build.DISPLAY;
    public static final String osVersion = android.os.Build.VERSION.RELEASE;
    public static final String deviceModel = android.os.Build.MODEL;
    public static final String deviceProduct = android.os.Build.PRODUCT;
    public static final String deviceManufacturer = Build.MANUFACTURER;

    public static final String[] supportEmails = {"contact@mail.example"};

    public static String getAccentColor(Context context){
        TypedValue typedValue = new TypedValue();
        // For a colour, coerceToString gives "#" followed by lowercase hex from
        // Integer.toHexString, so an opaque colour reads as #aarrggbb.
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        return (String) typedValue.coerceToString();
    }

    private static String getSystemAccentColor(Context context){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorSystemAccent, typedValue, true);
        return (String) typedValue.coerceToString();
    }

    /**
     * Code 0 gives a short snackbar and 1 a long one, while any other value shows nothing. Because
     * the action has a null listener, the support Snackbar hides the action button.
     */
    public static void showSnackbar(Activity activity, String message, int duration){
        View view = activity.findViewById(android.R.id.content);
        if(duration == 0){
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        } else if(duration == 1){
            Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }

    /**
     * Shows a toast of the given text; duration is passed to the toast as it is, so it should be
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Activity activity, String text, int duration){
        Toast.makeText(activity, text, duration).show();
    }

    public static void launchActivity(Context context, Class activityClass){
        Intent self = new Intent(context, activityClass);
        context.startActivity(self);
    }

    /**
     * The download runs asynchronously, so RemoteTextActivity.result is filled only when its task
     * finishes, not by the time this returns; the toast appears only if starting the fetch throws.
     */
    public static void fetchRemoteText(Context context, String htmlTag, String url){
        try{
            RemoteTextActivity.tag = htmlTag;
            RemoteTextActivity.url = url;
            RemoteTextActivity.startFetch();
        } catch (Exception ex){
            Toast.makeText(context, "Failed to connect to internet.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * tileClassName is appended directly to the package name, so it must begin with a dot:
     * ".services.QSTileApp" gives "com.garrivio.apps.dnadarkproject.services.QSTileApp". Any
     * component can be switched this way, including the launcher aliases. DONT_KILL_APP keeps the
     * app's process running after the change.
     */
    public static void setQsTileEnabled(Context context, String tileClassName, boolean enable){
        PackageManager pm = context.getPackageManager();
        if(enable){
            // Enable the component
            pm.setComponentEnabledSetting(new ComponentName("com.garrivio.apps.dnadarkproject",
                            "com.garrivio.apps.dnadarkproject" + tileClassName),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
        else {
            // Disable the component
            pm.setComponentEnabledSetting(new ComponentName("com.garrivio.apps.dnadarkproject",
                            "com.garrivio.apps.dnadarkproject" + tileClassName),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }

    }

    public static void runRestartCommand(String command){
        // Each keyword runs one su command: recovery and device reboot, ui kills the system UI
        // process by name, and soft restarts zygote through setprop. Unknown keywords do nothing.
        switch (command){
            case "recovery" :
                Shell.SU.run("reboot recovery");
                break;

            case "ui" :
                Shell.SU.run("pkill -f com.android.systemui");
                break;

            case "soft" :
                Shell.SU.run("setprop ctl.restart zygote");
                break;

            case "device" :
                Shell.SU.run("reboot");
                break;
        }
    }

    public static boolean isRootAvailable(){
        return Shell.SU.available();
    }

    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // Flags 0 requests no extra data; the lookup serves only to check existence, and
            // NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void applyTheme(Context context){
        // Chooses the alternate style only when the resolved system accent string matches this
        // exact lowercase value, and the default style otherwise. It has to run before views are
        // inflated for the theme to apply.
        if(getSystemAccentColor(context).equals("#ffb80000")){
            context.setTheme(R.style.DNAInfectedTheme);
        } else {
            context.setTheme(R.style.DNATheme);
        }
    }

    public static void applyActionbarTheme(Context context){
        // Uses the same test as applyTheme but picks the action-bar variants of the two styles;
        // SettingsActivity calls it before super.onCreate.
        if(getSystemAccentColor(context).equals("#ffb80000")){
            context.setTheme(R.style.DNAInfectedThemeActionbar);
        } else {
            context.setTheme(R.style.DNAThemeActionbar);
        }
    }

    public static void openPlayStore(Context context)
    {
        // Tries the store app's market scheme first and falls back to the web page of the same
        // listing when no activity handles it. The package id comes from a string resource.
        Uri uri = Uri.parse("market://details?id=" + context.getString(R.string.play_store_url));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened page out of the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getString(R.string.play_store_url))));
        }
    }

    public static void openGooglePlusCommunity(Context context){
        Uri uri = Uri.parse("https://plus.google.com/communities/000000000000000000000");
        Intent goToGooglePlus = new Intent(Intent.ACTION_VIEW, uri);
        goToGooglePlus.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // This opener has no ActivityNotFoundException fallback, so startActivity throws if no app
        // can view the address.
        context.startActivity(goToGooglePlus);
    }

    public static void openDeveloperPage(Context context){
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en");
        Intent goToDev = new Intent(Intent.ACTION_VIEW, uri);
        goToDev.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Follows the same pattern as openPlayStore: if nothing handles the first address, it
        // makes a second attempt with an http address.
        try {
            context.startActivity(goToDev);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/dev?id=0000000000000000000&hl=en")));
        }
    }

    public static void initPreferences(Context context){
        // defaultPrefs is the file that preference screens persist to by default, and myPrefs is a
        // separate private file that the settings listeners write their derived values to.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        myPrefs = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
    }

    public static void initMiscPreferences(Context context){
        miscPrefs = context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE);
    }

    public static void loadAppVersion(Context context){
        try {
            // If the lookup fails, the stack trace is printed and appVersion keeps its previous
            // value.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
