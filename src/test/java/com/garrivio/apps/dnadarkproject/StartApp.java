/*
 * Installs a projekt.substratum package record, resolves the launcher's main intent to the
 * activity behind the enabled alias and builds that splash. It then clicks through the welcome
 * pages until they finish, hands their result back to the splash, builds the main screen the
 * splash starts, and finally builds the theme entry activity from a THEME intent. Between steps
 * the main looper is advanced by fixed amounts so that delayed work runs. print writes each screen
 * and each dialog still showing, and uses printedDialogs so no dialog is written twice.
 */
package com.garrivio.apps.dnadarkproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command of the README: runs the app under Robolectric the way a phone starts it and
 * prints each screen's class and the texts it shows. Only the host's part is done here; the app's
 * own code runs the flow. It is kept out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Dialogs already printed; a dialog still showing when a later screen is printed is skipped.
     */
    private final List<Dialog> printedDialogs = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();

        // A phone with Substratum 560 installed.
        PackageInfo substratum = new PackageInfo();
        substratum.packageName = "projekt.substratum";
        substratum.versionCode = 560;
        substratum.applicationInfo = new ApplicationInfo();
        substratum.applicationInfo.packageName = substratum.packageName;
        substratum.applicationInfo.enabled = true;
        shadowOf(pm).installPackage(substratum);

        // The launcher's MAIN intent, resolved to the activity behind the enabled alias.
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the alias component, and its targetActivity gives the real class
        // name, which is loaded by reflection and built with that same intent.
        String target = pm.getActivityInfo(launch.getComponent(), 0).targetActivity;
        Activity splash = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launch).setup().get();
        // 300 ms of looper time lets the splash's posted work run before its screen is printed.
        idle(300);
        print(splash);

        // The welcome pages, started for a result, until they finish.
        Intent welcomeIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        // The welcome class comes from the intent the splash started for a result, so whichever
        // class the splash chose is the one built.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(welcomeIntent.getComponent().getClassName()).asSubclass(Activity.class), welcomeIntent)
                .setup().get();
        // Each pass prints the current page and clicks the last Button found in view order, until
        // the welcome activity is finishing.
        while (!welcome.isFinishing()) {
            print(welcome);
            lastButton(welcome.getWindow().getDecorView()).performClick();
            idle(0);
        }
        // The welcome's result code and intent are passed to the splash by hand, because the two
        // activities were built separately.
        shadowOf(splash).receiveResult(welcomeIntent, shadowOf(welcome).getResultCode(),
                shadowOf(welcome).getResultIntent());
        idle(300);
        print(splash);
        // The longer 2000 ms idle lets the splash go on to start the main screen, whose intent is
        // read next.
        idle(2000);

        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().visible().get();
        idle(300);
        print(main);

        // Substratum opens the theme's entry.
        Intent fromSubstratum = new Intent("projekt.substratum.THEME")
                .setComponent(new ComponentName(app, SubstratumLauncher.class))
                .putExtra("certified", true);
        // The entry is built with the THEME action and a certified extra set to true, as an
        // outside caller would send them.
        Activity launcher = Robolectric.buildActivity(SubstratumLauncher.class, fromSubstratum).setup().get();
        idle(300);
        print(launcher);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + ": " + activity.getTitle());
        printScreen(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !printedDialogs.contains(dialog)) {
                printedDialogs.add(dialog);
                System.out.println("-- dialog");
                printScreen(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void printScreen(View root) {
        // Lays the screen out, so that lists make their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children, so only visible
        // text is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
    }

    private static Button lastButton(View view) {
        // Keeps the last Button met in a depth-first walk in child order: a later find replaces an
        // earlier one, the view itself counts only when no descendant is a Button, and null means
        // none was found.
        Button found = view instanceof Button ? (Button) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button child = lastButton(((ViewGroup) view).getChildAt(i));
                found = child != null ? child : found;
            }
        }
        return found;
    }
}
