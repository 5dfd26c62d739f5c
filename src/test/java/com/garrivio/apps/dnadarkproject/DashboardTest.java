/*
 * Robolectric tests of MainActivity's dashboard. They cover the first start (header, cards,
 * new-version dialog and Firebase subscription), the header following saved settings on every
 * resume, the rate/donate prompt on one start only, and the back-press exit window. Each test
 * seeds RemoteTextActivity.result and the "MY_PREFS" values before building the activity. It then
 * idles the main looper and reads dialogs, views and started intents. Tests read started intents
 * through the helpers here, and each read consumes the intent.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import com.garrivio.apps.dnadarkproject.utils.RemoteTextActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    // Helpers shared with the Launch, Drawer and EmailForms tests.
    static void clearState() {
        // RemoteTextActivity.result is static, so a value left by one test would be read as
        // fetched text by the next one.
        RemoteTextActivity.result = null;
        FirebaseMessaging.getInstance().getTopics().clear();
    }

    /**
     * Runs both before and after each test, so neither state from other test classes nor state
     * left by a failing test carries over.
     */
    @Before @After
    public void reset() {
        clearState();
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. This store holds the keys the tests seed and read: the seen
        // version, the start count, the header choice, the logo choice and the start-up flags.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS", 0);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every delayed post that comes due;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The dashboard of a later start: this version seen, the 1st of the start count. */
    static MainActivity main() {
        // Saving "1.0" as already seen keeps the new-version dialog away; the first-start test
        // shows that dialog only when this key is unset.
        prefs().edit().putString("saved_app_version", "1.0").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String title(Dialog d) {
        // R.id.alertTitle is the title view inside an AppCompat AlertDialog.
        return text(d.findViewById(R.id.alertTitle));
    }

    static String snackbar(Activity a) {
        // Idling first lets a snackbar posted by the tap be shown before its text is read.
        idle(0);
        return text(a.findViewById(R.id.snackbar_text));
    }

    static Intent started(Activity a) {
        idle(0);
        // Pops the next started intent from the shadow, so each call consumes one intent; it
        // returns null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    static String next(Activity a) {
        return started(a).getComponent().getClassName();
    }

    static View header(Activity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    static int resOf(android.graphics.drawable.Drawable d) {
        // Robolectric records the resource id each drawable was loaded from, so the tests compare
        // ids instead of drawables.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void firstStartShowsHeaderCardsNewVersionDialogAndSubscribes() {
        // Taken as the fetched announcement text shown on the first card.
        RemoteTextActivity.result = "Hello";
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("V1.0", text(header(a).findViewById(R.id.textThemeVersion)));
        // With no nav_header saved, the header uses the material background, the same as saved
        // value 1 below.
        assertEquals(R.drawable.nav_header_background_material, resOf(header(a).getBackground()));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("dnadarksubs"));

        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // On a first start saved_app_version is unset, so the dialog shows and the version is
        // saved at once.
        assertEquals("New V1.0 Installed!", title(d));
        assertEquals("1.0", prefs().getString("saved_app_version", null));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ChangelogActivity.class.getName(), next(a));

        // The announcement card shows the fetched text; the others open their targets.
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Five cards are bound; the first four are checked below.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Hello", text(list.getChildAt(0).findViewById(R.id.item_description_main)));
        list.getChildAt(1).performClick();
        assertEquals(SubstratumLauncher.class.getName(), next(a));
        list.getChildAt(2).performClick();
        // The third card opens the store listing for this app's own package.
        assertEquals("market://details?id=com.garrivio.apps.dnadarkproject", started(a).getDataString());
        list.getChildAt(3).performClick();
        assertEquals("https://community.example/dnadark", started(a).getDataString());

        // A later start neither subscribes again nor repeats the dialog.
        FirebaseMessaging.getInstance().getTopics().clear();
        // main() saves version 1.0 before building, so this start sees no new version.
        main();
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
        // The latest dialog is still the first start's dialog, so no new dialog was shown.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void headerFollowsSettingsOnResume() {
        RemoteTextActivity.result = "false"; // a status word is no announcement
        var defaults = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        defaults.edit().putBoolean("logo_animation_switch", false).commit(); // a still logo, from the layout
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        View h = header(c.get());
        ImageView dna = (ImageView) h.findViewById(R.id.imageLogoDNA);
        assertEquals(R.drawable.ic_logo_dna_material, resOf(dna.getDrawable()));
        // Each pair is a saved nav_header value and the expected background: 0 gives gradient, 2
        // gives pattern, 1 gives material, and an unlisted 7 falls back to gradient.
        int[][] cases = {{0, R.drawable.nav_header_background_gradient}, {2, R.drawable.nav_header_background_pattern},
                {1, R.drawable.nav_header_background_material}, {7, R.drawable.nav_header_background_gradient}};
        for (int[] k : cases) {
            prefs().edit().putInt("nav_header", k[0]).commit();
            // Pausing and resuming makes the activity re-read its settings, so each change shows
            // without rebuilding it.
            c.pause().resume();
            assertEquals(k[1], resOf(h.getBackground()));
        }
        // Setting logo_material to false switches the logo background to the original drawable.
        prefs().edit().putBoolean("logo_material", false).commit();
        defaults.edit().putBoolean("logo_animation_switch", true)
                .putBoolean("theme_version_switch", false).putBoolean("credits_category_switch", false).commit();
        c.pause().resume();
        assertNotNull(dna.getAnimation()); // turned back on, the logo turns again
        assertEquals(R.drawable.ic_logo_bg_original, resOf(((ImageView) h.findViewById(R.id.imageLogoBg)).getDrawable()));
        // With theme_version_switch off, the version text is hidden but still holds its space:
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, h.findViewById(R.id.textThemeVersion).getVisibility());
        NavigationView nav = (NavigationView) c.get().findViewById(R.id.nav_view);
        // With credits_category_switch off, the extras category is hidden in the drawer menu.
        assertFalse(nav.getMenu().findItem(R.id.extras_category).isVisible());
        // contentText is static; because "false" is not taken as an announcement, it holds the
        // download-failure text.
        assertEquals("Failed to download text. Please check your internet connection.", MainActivity.contentText);
    }

    @Test
    public void rateDonatePromptOnFifthStartOnly() {
        // Each pair is the saved start count and the count expected after one start. A count of 4
        // becomes 5 and prompts, 5 becomes 6 with no prompt, and 6 stays at 6.
        int[][] counts = {{4, 5}, {5, 6}, {6, 6}};
        for (int[] k : counts) {
            prefs().edit().putInt("donate_rate_dialog", k[0]).commit();
            Dialog before = ShadowDialog.getLatestDialog();
            MainActivity a = main();
            assertEquals(k[1], prefs().getInt("donate_rate_dialog", 0));
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            // A different latest dialog, compared by identity with the one before this start,
            // means the prompt was shown.
            assertEquals(k[1] == 5, d != before);
            if (d != before) {
                assertEquals("Consider Rating/Donating?", title(d));
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                assertEquals(DonationActivity.class.getName(), next(a));
            }
        }
    }

    @Test
    public void firstBackAsksForASecond() throws Exception {
        MainActivity a = main();
        a.onBackPressed();
        assertEquals("Press BACK again to exit", snackbar(a));
        assertFalse(a.isFinishing());
        // backPressedOnce is read through reflection with access forced on.
        var once = MainActivity.class.getDeclaredField("backPressedOnce");
        once.setAccessible(true);
        assertTrue(once.getBoolean(a));
        // No second press here: it would run System.exit. The window closes after 2 s.
        idle(2000);
        assertFalse(once.getBoolean(a));
        ((android.support.v4.widget.DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        a.onBackPressed(); // with the drawer open, the press only closes it
        // The flag stays false, so a press that only closes the drawer does not count as a first
        // press.
        assertFalse(once.getBoolean(a));
    }
}
