/*
 * Tests MainActivity's navigation drawer. Changelog and settings start activities, while four
 * items and the About handler replace the content_main fragment and the toolbar title. DNA Black
 * follows RemoteTextActivity.result. The email item's "Choose A Form" list opens a form fragment
 * by position, and the bug report sits behind a warning dialog. The helpers tap items through the
 * NavigationView menu, then idle the looper so the fragment commit or started intent is in place
 * before the check.
 */
package com.garrivio.apps.dnadarkproject;

import static com.garrivio.apps.dnadarkproject.DashboardTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import com.afollestad.materialdialogs.*;
import com.garrivio.apps.dnadarkproject.feedback.*;
import com.garrivio.apps.dnadarkproject.preferences.SettingsActivity;
import com.garrivio.apps.dnadarkproject.utils.RemoteTextActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @After
    public void reset() {
        // Clears the remote status these tests set, so it does not reach other test classes.
        clearState();
    }

    /** Taps a drawer item through the NavigationView's own menu. */
    static void tap(MainActivity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the posted fragment commit or activity start before the caller checks for it.
        idle(0);
    }

    /** The fragment in content_main and the title above it. */
    static void shows(MainActivity a, Object fragment, Object title) {
        assertEquals(fragment, a.getSupportFragmentManager().findFragmentById(R.id.content_main).getClass());
        assertEquals(title, a.getSupportActionBar().getTitle());
    }

    /** Picks a form in the email item's "Choose A Form" list and confirms with OK. */
    static void chooseForm(MainActivity a, int position) {
        tap(a, R.id.nav_email);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose A Form", text(d.getTitleView()));
        // Selects the index directly instead of tapping a row, so the list needs no layout.
        d.setSelectedIndex(position);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void drawerOpensEachSection() {
        MainActivity a = main();
        tap(a, R.id.nav_changelog);
        assertEquals(ChangelogActivity.class.getName(), next(a));
        tap(a, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), next(a));
        Object[][] fragments = {{R.id.nav_themed_apps, ThemedAppsFragment.class, "Themed Apps"},
                {R.id.nav_known_bugs, KnownBugsFragment.class, "Known Bugs"},
                {R.id.nav_contributors, ContributorsFragment.class, "Contributors"},
                {R.id.nav_libraries, LibrariesFragment.class, "Libraries"}};
        for (Object[] f : fragments) {
            tap(a, (Integer) f[0]);
            shows(a, f[1], f[2]);
        }
        // Opening a section fragment has saved main_dashboard as false.
        assertFalse(prefs().getBoolean("main_dashboard", true));
        // The About handler is called directly with a null view.
        a.LaunchAbout(null);
        idle(0);
        shows(a, AboutFragment.class, "About The Developer");
        a.onBackPressed(); // off the dashboard, back reopens it
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void dnaBlackFollowsTheRemoteStatus() {
        MainActivity a = main();
        // The status is read when the item is tapped; "false" opens DNA Black.
        RemoteTextActivity.result = "false";
        tap(a, R.id.nav_dnablack);
        assertEquals(DNABlackActivity.class.getName(), next(a));

        a = main();
        RemoteTextActivity.result = "true";
        tap(a, R.id.nav_dnablack);
        assertEquals("The Dev has temporarily disabled this section - most likely due to errors. Please be patient.",
                snackbar(a));
        // Nothing starts while the section is turned off.
        assertNull(started(a));

        a = main();
        RemoteTextActivity.result = null; // no status yet: offline
        tap(a, R.id.nav_dnablack);
        assertEquals("Connect to the internet and try again.", snackbar(a));
        assertNull(started(a));
    }

    @Test
    public void emailFormsOpenTheirFragments() {
        MainActivity a = main();
        // Positions 0, 2 and 4 open their forms directly; 1 and 3 show a dialog first and are
        // tested separately.
        Object[][] forms = {{0, FeatureRequestFragment.class, "App/Feature Request"},
                {2, RomSupportFragment.class, "ROM Support"}, {4, OtherConcernFragment.class, "Issue/Concern"}};
        for (Object[] f : forms) {
            chooseForm(a, (Integer) f[0]);
            shows(a, f[1], f[2]);
        }
    }

    @Test
    public void bugReportOpensAfterItsWarning() {
        MainActivity a = main();
        chooseForm(a, 3);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Have You Debugged First?", title(warning));
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.content_main));
        // The second button backs out: the warning closes and no fragment is added.
        warning.findViewById(R.id.button2).performClick();
        assertFalse(warning.isShowing());
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.content_main));

        chooseForm(a, 3);
        warning = ShadowDialog.getLatestDialog();
        // The first button continues, and the bug report form opens once the looper has run.
        warning.findViewById(R.id.button1).performClick();
        idle(0);
        assertFalse(warning.isShowing());
        shows(a, BugReportFragment.class, "Bug Report");
    }
}
