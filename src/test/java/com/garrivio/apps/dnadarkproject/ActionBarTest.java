/*
 * Robolectric tests for the main screen's toolbar menu. The donation item must start
 * DonationActivity. The social item must open a "Choose A Link" MaterialDialog whose three rows
 * each start an intent carrying that row's link, and Go with no row picked starts nothing. Each
 * test builds a visible MainActivity and drives the menu through the toolbar. It drains the main
 * looper so that posted work runs before dialogs or started intents are read.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up, visible activity
     * with an inflated toolbar menu.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

    @After
    public void resetTopics() {
        // The FirebaseMessaging instance is shared, so a topic the activity subscribed to would
        // otherwise still be listed in later tests.
        FirebaseMessaging.getInstance().getTopics().clear();
    }

    @Test
    public void donationItemOpensDonationScreen() {
        tapActionBar(R.id.actionbar_donation);
        assertEquals(DonationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void socialChooserOpensTheChosenLink() {
        // Row 1 is the Play Store entry: its data is the market scheme followed by the id from
        // R.string.play_store_url.
        assertEquals("market://details?id=" + main.getString(R.string.play_store_url), choose(1).getDataString());
        assertEquals("https://plus.google.com/communities/000000000000000000000", choose(0).getDataString());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en", choose(2).getDataString());
        assertNull("Go with no link chosen opens nothing", choose(-1));
    }

    private void tapActionBar(int id) {
        // Pending main-looper work runs before the tap, so the menu is in place.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // The work the tap posts runs before the caller looks for a dialog or a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the social chooser, taps the row (none for -1) and Go. */
    private Intent choose(int row) {
        tapActionBar(R.id.actionbar_social);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose A Link", dialog.getTitleView().getText().toString());
        assertEquals("[Community, Play Store, Developer Page]", dialog.getItems().toString());
        // A row of -1 skips the row tap, so Go is pressed with nothing chosen.
        if (row >= 0) {
            RecyclerView list = dialog.getRecyclerView();
            // The list is measured and laid out by hand at 1000 by 1000, so its rows exist as
            // child views that getChildAt(row) can reach.
            int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
            list.measure(size, size);
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(row).performClick();
        }
        // Go acts on the chosen row; draining the looper afterwards lets the dialog close and any
        // intent start.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // This is null when Go started nothing, as for row -1.
        return shadowOf(main).getNextStartedActivity();
    }
}
