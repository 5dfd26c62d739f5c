/*
 * Robolectric tests of the two quick-settings tiles and the four launcher shortcuts, run against
 * the recording root-shell stub. The app tile must open SplashActivity, and the restart tile must
 * run a single pkill only when root is available. runShortcuts reads each intent from the
 * shortcuts XML and starts it as the launcher would. The two shortcut tests then compare the
 * recorded commands, or the toasts shown, with and without root.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.XmlResourceParser;

import com.garrivio.apps.dnadarkproject.services.QSTileApp;
import com.garrivio.apps.dnadarkproject.services.QSTileRestartUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;

import eu.chainfire.libsuperuser.Shell;

@RunWith(RobolectricTestRunner.class)
public class TilesAndShortcutsTest {

    /**
     * This is the namespace of the android: attributes, which getAttributeValue needs in order to
     * read action, targetPackage and targetClass.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shell.SU keeps its state in static fields, which outlive a single test, so each test clears
     * them here.
     */
    @After
    public void resetRoot() {
        Shell.SU.setAvailable(false);
        Shell.SU.commands.clear();
    }

    @Test
    public void appTileOpensSplash() {
        Robolectric.buildService(QSTileApp.class).create().get().onClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SplashActivity.class), started.getComponent());
    }

    @Test
    public void restartTileNeedsRoot() {
        QSTileRestartUI tile = Robolectric.buildService(QSTileRestartUI.class).create().get();
        tile.onClick();
        assertEquals("Root unavailable", ShadowToast.getTextOfLatestToast());
        // Without root nothing reaches run(), so the toast comes before any command is recorded.
        assertTrue(Shell.SU.commands.isEmpty());

        Shell.SU.setAvailable(true);
        tile.onClick();
        assertEquals(Arrays.asList("pkill -f com.android.systemui"), Shell.SU.commands);
    }

    /** Starts each shortcut of the shortcuts xml as the launcher does; each must finish. */
    private void runShortcuts() throws Exception {
        int started = 0;
        XmlResourceParser xml = app.getResources().getXml(R.xml.shortcuts);
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e == XmlPullParser.START_TAG && xml.getName().equals("intent")) {
                Intent intent = new Intent(xml.getAttributeValue(ANDROID, "action")).setClassName(
                        xml.getAttributeValue(ANDROID, "targetPackage"), xml.getAttributeValue(ANDROID, "targetClass"));
                // The class is loaded from the intent's targetClass, so every shortcut must name a
                // real Activity subclass, or the cast fails.
                Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                assertTrue(Robolectric.buildActivity(target, intent).setup().get().isFinishing());
                started++;
            }
        }
        // Exactly four intent tags are expected; adding or removing a shortcut changes this count
        // and the lists below.
        assertEquals(4, started);
    }

    @Test
    public void shortcutsRunTheirCommandWithRootAndFinish() throws Exception {
        Shell.SU.setAvailable(true);
        runShortcuts();
        // The commands are recorded in the order the shortcuts appear in the XML.
        assertEquals(Arrays.asList("pkill -f com.android.systemui", "setprop ctl.restart zygote", "reboot", "reboot recovery"),
                Shell.SU.commands);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shortcutsWithoutRootOnlyToastAndFinish() throws Exception {
        runShortcuts();
        assertTrue(Shell.SU.commands.isEmpty());
        // Each of the four shortcuts shows one denial toast, and the last one shown is checked.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Root permission was denied.", ShadowToast.getTextOfLatestToast());
    }
}
