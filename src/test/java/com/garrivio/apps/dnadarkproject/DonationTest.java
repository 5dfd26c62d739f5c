/*
 * Tests DonationActivity. The first open shows a "Thank You!" dialog and a later open shows none.
 * Each of the four donation cards reports a failed snackbar until
 * BillingClient.completeNextPurchase lets the next purchase go through. After that, the card shows
 * its own thank-you snackbar. buy taps a card, reads its snackbar, then waits until the snackbar
 * has gone.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.exceptions.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    /**
     * The snackbar text shown when the purchase did not complete.
     */
    private static final String FAILED = "Error: Cannot retrieve purchase data.";

    @Test
    public void policyOnceThenAnUnpaidPurchaseSaysItFailed() {
        Activity donation = open();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals("Thank You!", ((TextView) policy.findViewById(R.id.alertTitle)).getText());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isShowing());
        assertEquals(FAILED, buy(donation, R.id.black_status_card));
        open();
        // Opening again adds no dialog, so only the first dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachCardsPaidPurchaseIsConsumedAndThanked() {
        int[] cards = {R.id.black_status_card, R.id.medium_donation_card, R.id.large_donation_card, R.id.mega_donation_card};
        String[] thanks = {"Coffee = Energy!", "Finally I can drive!", "Hopefully I do not drinkkk too much!",
                "This lunch is going to taste great!"};
        for (int i = 0; i < 4; i++) {
            Activity donation = open();
            // Every card fails first, so completeNextPurchase covers only the one purchase that
            // follows it and does not carry over to the next card.
            assertEquals(FAILED, buy(donation, cards[i]));
            BillingClient.completeNextPurchase();
            // The message is the shared thanks followed by the card's own line, in card order.
            assertEquals("Thank you so much for your donation and support!!! " + thanks[i], buy(donation, cards[i]));
        }
    }

    private static Activity open() {
        return Robolectric.buildActivity(DonationActivity.class).setup().visible().get();
    }

    /** Taps the card and returns the text of the snackbar it shows, then lets the snackbar time out. */
    private static String buy(Activity donation, int card) {
        donation.findViewById(card).performClick();
        // One second lets the tap's work run and the snackbar appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String text = ((TextView) donation.findViewById(R.id.snackbar_text)).getText().toString();
        // Five more seconds outlast the snackbar, so it is gone and the next tap cannot read the
        // old text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(donation.findViewById(R.id.snackbar_text));
        return text;
    }
}
