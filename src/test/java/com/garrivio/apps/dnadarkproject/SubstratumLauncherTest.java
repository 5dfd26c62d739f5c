/*
 * Robolectric tests of SubstratumLauncher, the activity Substratum opens with the action
 * "projekt.substratum.THEME". Each test fakes the installed packages through the shadow package
 * manager, then opens the launcher with the subs_popup preference and an optional certified extra.
 * It then presses buttons in the dialog and checks which intent was started, which toast was shown
 * and whether the activity finishes. tap always acts on the latest dialog, so it must follow an
 * open call. In these tests the licence check refuses.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubstratumLauncherTest {

    /**
     * Robolectric gives each test a fresh application, so installed packages and preferences do
     * not carry over from one test to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The tests below compare versionCode against 560: a value of 560 passes and 559 gets the
        // outdated toast.
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Substratum opens the theme's entry. */
    private SubstratumLauncher open(boolean popup, Boolean certified) {
        // commit() writes synchronously, so the activity sees the value when it reads it during
        // creation; apply() might not have finished by then.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("subs_popup", popup).commit();
        Intent intent = new Intent("projekt.substratum.THEME").setComponent(new ComponentName(app, SubstratumLauncher.class));
        // Passing null leaves the extra out entirely, as it is when the app's own Apply card opens
        // the launcher.
        if (certified != null) intent.putExtra("certified", certified);
        // setup() runs create, start and resume, and idling the main looper then runs posted work,
        // so the dialog is showing when open returns.
        SubstratumLauncher launcher = Robolectric.buildActivity(SubstratumLauncher.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private void tap(int buttonId) {
        // A second open in the same test shows a new dialog, which becomes the latest, so taps
        // then go to that one.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void continueInCardsDialogHandsThemeToSubstratum() {
        install("projekt.substratum", 560);
        SubstratumLauncher launcher = open(true, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("DNA Dark Version: 1.0", ((TextView) dialog.findViewById(R.id.textThemeVersion)).getText().toString());

        tap(R.id.btnContinueSubs);
        // getNextStartedActivity removes the intent it returns and gives null when no activity was
        // started.
        Intent sent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, sent.getAction());
        assertEquals("projekt.substratum", sent.getPackage());
        assertEquals("DNA Dark", sent.getStringExtra("theme_name"));
        assertEquals(app.getPackageName(), sent.getStringExtra("theme_pid"));
        assertTrue(sent.getBooleanExtra("certified", false));
        assertTrue(launcher.isFinishing());
        assertEquals("Loading DNA Dark...", ShadowToast.getTextOfLatestToast());

        // Uncertified, as the app's own Apply card opens it: not refused.
        launcher = open(true, null);
        // launcher now refers to the second activity, so only intents started by that one are
        // checked.
        tap(R.id.btnContinueSubs);
        assertEquals("projekt.substratum", shadowOf(launcher).getNextStartedActivity().getPackage());
    }

    @Test
    public void substratumOlderThan560OrMissingGetsOutdatedToast() {
        String outdated = "DNA Dark needs Substratum version 560 or newer. Please update Substratum.";
        install("projekt.substratum", 559);
        SubstratumLauncher launcher = open(true, true);
        tap(R.id.btnContinueSubs);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        assertTrue(ShadowToast.showedToast(outdated));

        // Removing the package covers a missing Substratum. The reset clears the first toast, so
        // showedToast can only pass on a toast from the second open.
        shadowOf(app.getPackageManager()).removePackage("projekt.substratum");
        ShadowToast.reset();
        open(true, true);
        tap(R.id.btnContinueSubs);
        assertTrue(ShadowToast.showedToast(outdated));
    }

    @Test
    public void blockedAppInstalledRefusesTheTheme() {
        install("projekt.substratum", 560);
        // Substratum 560 passes the version check here, so the refusal can only come from the
        // extra package.
        install("com.dimonvideo.luckypatcher", 1);
        SubstratumLauncher launcher = open(true, true);
        tap(R.id.btnContinueSubs);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        assertTrue(ShadowToast.showedToast("Unauthorized: this theme cannot be loaded."));
    }

    @Test
    public void openAppStartsSplashAndCancelFinishes() {
        SubstratumLauncher launcher = open(true, true);
        // Substratum is not installed in this test, and the open-app button still starts
        // SplashActivity.
        tap(R.id.btnDNADarkSubs);
        assertEquals(SplashActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Cancelling, as the back key does, finishes the launcher as well.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutPopupThemeReadyYesRunsLicenceCheckWhichRefuses() {
        install("projekt.substratum", 560);
        SubstratumLauncher launcher = open(false, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.theme_ready_not_detected),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // last_version is already stored while the dialog is still up, before any button is
        // pressed.
        assertEquals(67, launcher.getPreferences(Context.MODE_PRIVATE).getInt("last_version", 0));

        // Yes starts the licence check, which refuses here: the activity shows a toast, finishes
        // and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This copy of DNA Dark is not licensed. Please get it from the Play Store.", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // No: just finishes.
        launcher = open(false, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No finishes the activity without a toast check or a started intent being asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void noInternetStopsFirstStartButNotOnceLastVersionIsKept() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SubstratumLauncher launcher = open(false, true);
        assertEquals("Please connect to the internet and try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Activity.getPreferences names its file after the activity's local class name, so writing
        // to "SubstratumLauncher" fills in the launcher's own preferences. Once last_version is
        // 67, being offline no longer stops the launcher.
        app.getSharedPreferences("SubstratumLauncher", Context.MODE_PRIVATE).edit().putInt("last_version", 67).commit();
        launcher = open(false, true);
        assertFalse(launcher.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
