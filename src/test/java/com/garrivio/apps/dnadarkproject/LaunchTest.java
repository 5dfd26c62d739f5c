/*
 * Tests the app's start path from the launcher through SplashActivity. Without Substratum it
 * offers the install. On a first start it runs CustomWelcomeActivity for a result and then opens
 * the dashboard, and backing out of the welcome pages finishes it. On a later start with
 * skip_welcome set, it checks for root and shows the logo before the dashboard. Root availability
 * is set through Shell.SU.setAvailable, and launch installs the Substratum package into the shadow
 * package manager when asked.
 */
package com.garrivio.apps.dnadarkproject;

import static com.garrivio.apps.dnadarkproject.DashboardTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import com.garrivio.apps.dnadarkproject.welcome.CustomWelcomeActivity;
import eu.chainfire.libsuperuser.Shell;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before @After
    public void noRoot() {
        // Root is off unless a test turns it on; resetting it after each test keeps it from
        // leaking into others.
        Shell.SU.setAvailable(false);
    }

    /** The launcher's MAIN intent through the enabled alias, with or without Substratum. */
    static SplashActivity launch(boolean substratum) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        if (substratum) {
            PackageInfo p = new PackageInfo();
            // A package named projekt.substratum being installed is what makes Substratum count as
            // present.
            p.packageName = "projekt.substratum";
            shadowOf(pm).installPackage(p);
        }
        // The launcher intent resolves to an alias component, whose info names SplashActivity as
        // its target.
        Intent i = pm.getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), pm.getActivityInfo(i.getComponent(), 0).targetActivity);
        // Built with the launcher's own intent, so SplashActivity starts with what the launcher
        // would send.
        return Robolectric.buildActivity(SplashActivity.class, i).setup().get();
    }

    @Test
    public void withoutSubstratumOffersTheInstall() throws Exception {
        SplashActivity s = launch(false);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Substratum Not Detected!", title(d));
        // "Close App" runs System.exit, so it is only looked at.
        assertEquals("Close App", text(d.getButton(DialogInterface.BUTTON_NEUTRAL)));
        // No welcome pages are started for a result while Substratum is missing.
        assertNull(shadowOf(s).getNextStartedActivityForResult());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install button opens Substratum's store page and finishes the splash screen.
        assertEquals("market://details?id=projekt.substratum", started(s).getDataString());
        assertTrue(s.isFinishing());
    }

    static int logo(Activity s) {
        return resOf(((ImageView) s.findViewById(R.id.splash_image)).getDrawable());
    }

    static Intent welcome(SplashActivity s) {
        // The welcome pages are started for a result with request code 1.
        assertEquals(1, shadowOf(s).getNextStartedActivityForResult().requestCode);
        Intent w = started(s);
        assertEquals(CustomWelcomeActivity.class.getName(), w.getComponent().getClassName());
        return w;
    }

    @Test
    public void firstStartRunsTheWelcomePagesThenTheDashboard() throws Exception {
        SplashActivity s = launch(true);
        Intent w = welcome(s);
        Activity pages = Robolectric.buildActivity(CustomWelcomeActivity.class, w).setup().get();
        List<String> titles = new ArrayList<>();
        // On each page the second child is the title and the last child is the next button;
        // clicking through all five pages finishes the activity.
        while (!pages.isFinishing()) {
            ViewGroup page = (ViewGroup) ((ViewGroup) pages.findViewById(android.R.id.content)).getChildAt(0);
            titles.add(text(page.getChildAt(1)));
            page.getChildAt(page.getChildCount() - 1).performClick();
        }
        assertEquals(Arrays.asList("Welcome to DNA Dark for Substratum!", "Dynamic Changelog", "Customer Service",
                "Stay Up-To-Date", "Let's Go!"), titles);
        // Finishing the last page returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pages).getResultCode());

        // The splash screen gets the welcome pages' result as if they had returned it.
        shadowOf(s).receiveResult(w, Activity.RESULT_OK, shadowOf(pages).getResultIntent());
        assertEquals(View.VISIBLE, s.findViewById(R.id.progressBarRoot).getVisibility());
        idle(100);
        // The progress view is gone 100 ms later, once the root check has run with root
        // unavailable and saved suStartUpCheck as false.
        assertEquals(View.GONE, s.findViewById(R.id.progressBarRoot).getVisibility());
        assertFalse(prefs().getBoolean("suStartUpCheck", true));
        // With logo_material unset, the splash shows the material launcher icon.
        assertEquals(R.mipmap.ic_launcher, logo(s));
        idle(1000);
        assertEquals(MainActivity.class.getName(), next(s));
        // Only the dashboard starts.
        assertNull(started(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void backingOutOfTheWelcomePagesFinishes() throws Exception {
        SplashActivity s = launch(true);
        Intent w = welcome(s);
        Activity pages = Robolectric.buildActivity(CustomWelcomeActivity.class, w).setup().get();
        // The back press's result code and data are passed on exactly as the pages set them.
        pages.onBackPressed();
        shadowOf(s).receiveResult(w, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
        assertTrue(s.isFinishing());
        idle(2000);
        // Even after two seconds, nothing further starts.
        assertNull(started(s));
    }

    @Test
    public void laterStartChecksRootShowsTheLogoThenTheDashboard() throws Exception {
        // skip_welcome bypasses the welcome pages, and logo_material false picks the original
        // logo.
        prefs().edit().putBoolean("skip_welcome", true).putBoolean("logo_material", false).commit();
        Shell.SU.setAvailable(true);
        SplashActivity s = launch(true);
        // No welcome pages are started for a result.
        assertNull(shadowOf(s).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, s.findViewById(R.id.textCheckingRoot).getVisibility());
        // By 250 ms the root check has finished with root available, so suStartUpCheck is saved as
        // true and the checking text is hidden.
        idle(250);
        assertTrue(prefs().getBoolean("suStartUpCheck", false));
        assertEquals(View.GONE, s.findViewById(R.id.textCheckingRoot).getVisibility());
        assertEquals(R.mipmap.ic_launcher_original, logo(s));
        assertFalse(s.isFinishing());
        // After one more second the dashboard starts and the splash screen finishes.
        idle(1000);
        assertEquals(MainActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());
    }
}
