/*
 * Walks the settings screens the way a user reaches them. open starts the dashboard, selects the
 * drawer's Settings item, builds the SettingsActivity that started, checks its three headers and
 * clicks one, leaving that header's PreferenceFragment in page. tap and pick then click rows of
 * that page and choose items from the list dialog a row opens. The tests check stored preferences,
 * the enabled state of launcher aliases and tile services, Firebase topics, snackbars and the
 * logged token. Each step idles the main looper so that work posted by a click has run before
 * state is read.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.preferences.SettingsActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences myPrefs = app.getSharedPreferences("MY_PREFS", 0);
    /**
     * These are the explicit enabled states, so a component that was never switched reads as the
     * default state and matches neither.
     */
    private static final int ON = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    private static final int OFF = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    private PreferenceFragment page;

    @After
    public void resetTopics() {
        // Topics live on the shared FirebaseMessaging instance, and without this clear a
        // subscription would carry into the next test.
        FirebaseMessaging.getInstance().getTopics().clear();
    }

    @Test
    public void drawerSettingsHeaderAppIconSwitchesTheLauncherAlias() {
        open(0, "Main Interface");
        // Choice 1 of the first list stores logo_material as false, enables the OriginalIcon alias
        // and disables the MaterialIcon one; choice 0 below reverses all three.
        pick(0, 1);
        assertFalse(myPrefs.getBoolean("logo_material", true));
        assertEquals(ON, state(".MainActivity-OriginalIcon"));
        assertEquals(OFF, state(".MainActivity-MaterialIcon"));
        pick(0, 0);
        assertTrue(myPrefs.getBoolean("logo_material", false));
        assertEquals(OFF, state(".MainActivity-OriginalIcon"));
        assertEquals(ON, state(".MainActivity-MaterialIcon"));
    }

    @Test
    public void navHeaderBackgroundAndSwitchesAreStored() {
        open(0, "Main Interface");
        // The choices come out of order (2, then 0, then 1), so each stored value has to change,
        // not just match what was there.
        for (int choice : new int[] {2, 0, 1}) {
            pick(1, choice);
            assertEquals(choice, myPrefs.getInt("nav_header", -1));
        }
        // One tap each on rows 2 to 5 must leave all four keys stored as false; the check reads
        // them with a fallback of true, so a key that was never stored fails.
        for (int row = 2; row <= 5; row++) tap(row);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        for (String key : new String[] {"credits_category_switch", "theme_version_switch", "logo_animation_switch", "subs_popup"}) {
            assertFalse(key, prefs.getBoolean(key, true));
        }
    }

    @Test
    public void notificationsSubscribeTogglesTilesAndLogTheInstanceId() {
        open(1, "Notifications");
        // Choice 1 unsubscribes and leaves no topics; choice 0 subscribes to dnadarksubs, and each
        // choice is confirmed by its own snackbar text.
        pick(0, 1);
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
        assertEquals("You are now unsubscribed from notification updates", snackbar());
        pick(0, 0);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("dnadarksubs"));
        assertEquals("You are now subscribed to notification updates", snackbar());
        // One tap on rows 1 and 2 leaves both tile services disabled, and a second tap on row 2
        // enables QSTileRestartUI again.
        tap(1);
        tap(2);
        assertEquals(OFF, state(".services.QSTileApp"));
        assertEquals(OFF, state(".services.QSTileRestartUI"));
        tap(2);
        assertEquals(ON, state(".services.QSTileRestartUI"));
        // Row 3 logs the instance-id token, read back as the first log entry under the
        // firebaseinstanceid tag.
        tap(3);
        assertEquals("Firebase Token has been logged", snackbar());
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("firebaseinstanceid").get(0).msg);
    }

    @Test
    public void otherInfoShowsTheDevice() {
        open(2, "Other Info");
        String[] keys = {"android_os", "android_version", "android_device", "android_product", "android_manufacturer"};
        String[] values = {Build.DISPLAY, Build.VERSION.RELEASE, Build.MODEL, Build.PRODUCT, Build.MANUFACTURER};
        // Each summary on the Other Info page must equal the Build field at the same index as its
        // key.
        for (int i = 0; i < 5; i++) assertEquals(values[i], page.findPreference(keys[i]).getSummary());
    }

    /** Dashboard drawer -> Settings -> the header tapped: the page it opens. */
    private void open(int header, String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView list = settings.getListView();
        // The settings list must hold exactly three headers, and the one at index header must have
        // the expected title before it is clicked.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(title, ((PreferenceActivity.Header) list.getAdapter().getItem(header)).title);
        list.performItemClick(null, header, 0);
        idle(0);
        // The first fragment in the settings activity's fragment manager is taken as the page the
        // header opened.
        page = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
    }

    private void tap(int row) {
        ((ListView) page.getView().findViewById(android.R.id.list)).performItemClick(null, row, row);
        idle(0);
    }

    /** Taps the list preference's row and the choice in the dialog it opens. */
    private void pick(int row, int choice) {
        tap(row);
        // clickOnItem picks the choice by its index in the dialog's list, and the idle that
        // follows lets the work posted by the pick run.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choice);
        idle(0);
    }

    private int state(String component) {
        return app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, app.getPackageName() + component));
    }

    private String snackbar() {
        // The first idle lets the snackbar appear; the 5000 ms idle after reading it lets it be
        // dismissed before the next snackbar is read.
        idle(1000);
        String text = ((TextView) page.getActivity().findViewById(R.id.snackbar_text)).getText().toString();
        idle(5000);
        return text;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
