/*
 * Tests the list sections. The libraries, contributors, known bugs and themed apps fragments are
 * opened from the drawer, and About is opened from the header logo. Each section must bind the
 * expected number of rows with the expected text, and tapping a link row must start an intent for
 * its page. rows lays each list out very tall so every row is bound as a child view and getChildAt
 * can reach the last one. texts flattens a row's TextViews into one string for the prefix checks.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoListsTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

    @After
    public void resetTopics() {
        // Clears the topics the activity subscribed to, so they stay out of other tests.
        FirebaseMessaging.getInstance().getTopics().clear();
    }

    @Test
    public void drawerOpensLibrariesAndARowTapOpensItsPage() {
        RecyclerView list = open(R.id.nav_libraries, "Libraries", 10);
        // A row's text is its views' texts joined, so the first row holds the library name
        // followed by its author.
        assertTrue(texts(list.getChildAt(0)).contains("fab-speed-dial kestrelby"));
        assertEquals("https://github.com/kestrelby/fab-speed-dial", tap(list, 0).getDataString());
        // Row 9 is the last of the 10; it is reachable only because rows() lays the list out tall.
        assertEquals("https://github.com/oakhollow/PiracyChecker", tap(list, 9).getDataString());
    }

    @Test
    public void headerLogoOpensAboutAndOnlyItsFirstTwoRowsAreLinks() {
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.imageLogoDNA).performClick();
        RecyclerView list = rows("About The Developer", 3);
        assertTrue(texts(list.getChildAt(0)).startsWith("Sam Oakridge I started theming"));
        assertEquals("https://profile.example/developer", tap(list, 0).getDataString());
        assertEquals("https://store.example/developer", tap(list, 1).getDataString());
        // The third About row is not a link, so the tap starts nothing.
        assertNull(tap(list, 2));
    }

    @Test
    public void contributorsKnownBugsAndThemedAppsBindEveryRow() {
        assertTrue(texts(open(R.id.nav_contributors, "Contributors", 9).getChildAt(8))
                .startsWith("Material Design Icons Tons of free"));
        assertTrue(texts(open(R.id.nav_known_bugs, "Known Bugs", 3).getChildAt(2)).startsWith("Notifications If an app"));
        // 77 themed apps, all bound by the tall layout.
        RecyclerView apps = open(R.id.nav_themed_apps, "Themed Apps", 77);
        // Each row shows the app's label and then its package, with the trailing space texts()
        // adds after every TextView.
        assertEquals("Framework-Res com.android ", texts(apps.getChildAt(0)));
        assertEquals("XDA Labs (Dark Mode) com.xda.labs ", texts(apps.getChildAt(76)));
    }

    private RecyclerView open(int item, String title, int count) {
        // Calls the activity's selection handler directly with the menu item, instead of going
        // through a drawer click.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return rows(title, count);
    }

    /** The shown fragment's list, laid out tall enough for every row to be bound. */
    private RecyclerView rows(String title, int count) {
        // Draining the looper commits the fragment transaction and sets the title before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, main.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.content_main)
                .getView().findViewById(R.id.recycler_view);
        // A 100000 px square is large enough for every row to be laid out, so the child count
        // equals the number of rows.
        int size = View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 100000, 100000);
        assertEquals(count, list.getChildCount());
        return list;
    }

    private Intent tap(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // Returns null when the row started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The row's texts, joined by spaces. */
    private static String texts(View view) {
        // A TextView gives its text plus a space, a ViewGroup gives its children's texts in order,
        // depth first, and any other view gives nothing. Two TextViews "a" and "b" in one layout
        // give "a b ".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
