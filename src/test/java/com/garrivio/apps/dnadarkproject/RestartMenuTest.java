/*
 * Checks the dashboard's floating restart menu: it shows only when root was available at start,
 * and each item records its shell command only after its confirmation dialog is accepted.
 * startWithRoot takes a splash start on to the main screen with root on or off. confirm opens the
 * menu, picks an item and answers the dialog, and the commands recorded on Shell.SU are compared
 * at the end. Shell.SU and the messaging topics are static, so they are reset after every test.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import eu.chainfire.libsuperuser.Shell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RestartMenuTest {

    @After
    public void resetShell() {
        Shell.SU.setAvailable(false);
        Shell.SU.commands.clear();
        FirebaseMessaging.getInstance().getTopics().clear();
    }

    @Test
    public void withRootAtStartTheMenuRestartsSystemUi() {
        View fab = startWithRoot(true);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // Confirming the Restart UI item must record exactly one command, the systemui kill.
        confirm(fab, R.id.fab_restartui, "Restart SystemUI", "Restart UI");
        assertEquals(Arrays.asList("pkill -f com.android.systemui"), Shell.SU.commands);
    }

    @Test
    public void withoutRootAtStartTheMenuIsHidden() {
        assertEquals(View.INVISIBLE, startWithRoot(false).getVisibility());
    }

    @Test
    public void eachItemRunsItsCommandOnlyWhenConfirmed() {
        View fab = startWithRoot(true);
        // A null confirm taps Cancel, which must close the dialog without recording any command.
        confirm(fab, R.id.fab_soft_reboot, "Soft Reboot Device", null);
        assertTrue(Shell.SU.commands.isEmpty());
        confirm(fab, R.id.fab_soft_reboot, "Soft Reboot Device", "Soft Reboot");
        confirm(fab, R.id.fab_reboot_device, "Reboot Device", "Reboot");
        confirm(fab, R.id.fab_reboot_recovery, "Reboot Recovery", "Reboot Recovery");
        // Commands pile up in the order their items were confirmed.
        assertEquals(Arrays.asList("setprop ctl.restart zygote", "reboot", "reboot recovery"), Shell.SU.commands);
    }

    /** A later start with Substratum installed: the splash checks root and opens the dashboard. */
    private View startWithRoot(boolean root) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo substratum = new PackageInfo();
        substratum.packageName = "projekt.substratum";
        shadowOf(app.getPackageManager()).installPackage(substratum);
        app.getSharedPreferences("MY_PREFS", 0).edit().putBoolean("skip_welcome", true).commit();
        // Root is set before the splash is built because its root check happens during that start;
        // the fab's visibility follows this value.
        Shell.SU.setAvailable(root);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper 1300 ms lets the splash start its next activity, whose intent
        // is then used to build MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().visible().get();
        return main.findViewById(R.id.main_fab);
    }

    /** Picks the menu item and taps the dialog's confirm button, or Cancel when confirm is null. */
    private void confirm(View fab, int item, String title, String confirm) {
        ((ViewGroup) fab).getChildAt(0).performClick();
        // The popup opened by the click on the fab's first child is read back, and the item is
        // chosen through the menu's click listener instead of by tapping a row.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, text(dialog, R.id.alertTitle));
        // button1 is the dialog's positive button and button2 its negative one, so a null confirm
        // checks for and taps Cancel.
        int button = confirm == null ? R.id.button2 : R.id.button1;
        assertEquals(confirm == null ? "Cancel" : confirm, text(dialog, button));
        dialog.findViewById(button).performClick();
        // The dialog must be closed after either button.
        assertFalse(dialog.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
