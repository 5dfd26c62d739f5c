/*
 * Shows four donation cards and runs each tap through a billing helper. A tap calls one of the buy
 * methods, which starts a purchase with a product id and a payload. The purchase result arrives in
 * purchaseFinishedListener, which consumes the item, and the consume result arrives in
 * consumeFinishedListener, which shows a thank-you or error snackbar. The helper is created and
 * set up in onCreate, gets the billing screen's result through onActivityResult, and is disposed
 * and cleared in onDestroy, so both listeners rely on it being set between those calls. A
 * preference flag makes a notice dialog appear on the first visit.
 */
package com.garrivio.apps.dnadarkproject;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;

import com.garrivio.apps.dnadarkproject.exceptions.BillingClient;
import com.garrivio.apps.dnadarkproject.exceptions.ErrorInfo;
import com.garrivio.apps.dnadarkproject.exceptions.Purchase;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class DonationActivity extends AppCompatActivity{

    Activity activity = this;
    Context context = this;
    /**
     * Created in onCreate and set to null in onDestroy; the buy methods and onActivityResult use
     * it without a null check, so they rely on being called between those two points.
     */
    BillingClient billingHelper;

    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Donations");
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * All four buy methods pass the same request code 10001, so the code cannot tell them apart;
     * the product id, which both listeners match on, is what separates them.
     */
    public void buySmallDonation(){
        billingHelper.purchase(activity, "purchase_1", 10001, purchaseFinishedListener, "small_donation1357997531");
    }

    public void buyMediumDonation(){
        billingHelper.purchase(activity, "purchase_2", 10001, purchaseFinishedListener, "medium_donation1357997531");
    }

    public void buyLargeDonation(){
        billingHelper.purchase(activity, "purchase_3", 10001, purchaseFinishedListener, "large_donation1357997531");
    }

    public void buyMegaDonation(){
        billingHelper.purchase(activity, "purchase_4", 10001, purchaseFinishedListener, "mega_donation1357997531");
    }

    /**
     * Field initializers run at construction, before onCreate assigns billingHelper, but the
     * helper is read only when a callback fires, by which time it is set.
     */
    BillingClient.PurchaseListener purchaseFinishedListener = new BillingClient.PurchaseListener() {
        @Override
        public void onPurchaseFinished(ErrorInfo result, Purchase purchase) {
            // On failure, purchase is not read and only the generic error is shown.
            if (result.isFailure()) {
                AppUtils.showSnackbar(activity,
                        "Error: Cannot retrieve purchase data.", 1);
            }else{
                // Each known product id is consumed the same way; an unrecognised id is neither
                // consumed nor reported.
                if (purchase.getSku().equals("purchase_1")) {
                    // bought the small donation
                    billingHelper.consumeAsync(purchase, consumeFinishedListener);
                }else if (purchase.getSku().equals("purchase_2")) {
                    // bought the medium donation
                    billingHelper.consumeAsync(purchase, consumeFinishedListener);
                }else if (purchase.getSku().equals("purchase_3")) {
                    // bought the large donation
                    billingHelper.consumeAsync(purchase, consumeFinishedListener);
                }else if (purchase.getSku().equals("purchase_4")) {
                    // bought the mega donation
                    billingHelper.consumeAsync(purchase, consumeFinishedListener);
                }
            }
        }
    };

    BillingClient.ConsumeListener consumeFinishedListener = new BillingClient.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, ErrorInfo result) {
            // onDestroy clears billingHelper, so a consume result that arrives after the activity
            // is destroyed shows nothing.
            if (billingHelper != null) {
                // Each id gets its own thank-you text but the same failure text; an id outside the
                // four cases leaves the switch without any message.
                switch (purchase.getSku()) {
                    case "purchase_1":
                        if (result.isSuccess()) {
                            AppUtils.showSnackbar(activity, "Thank you so much for your donation and support!!! Coffee = Energy!", 1);
                        } else {
                            AppUtils.showSnackbar(activity, "Error: Transaction not processed!", 0);
                        }
                        break;
                    case "purchase_2":
                        if (result.isSuccess()) {
                            AppUtils.showSnackbar(activity, "Thank you so much for your donation and support!!! Finally I can drive!", 1);
                        } else {
                            AppUtils.showSnackbar(activity, "Error: Transaction not processed!", 0);
                        }
                        break;
                    case "purchase_3":
                        if (result.isSuccess()) {
                            AppUtils.showSnackbar(activity, "Thank you so much for your donation and support!!! Hopefully I do not drinkkk too much!", 1);
                        } else {
                            AppUtils.showSnackbar(activity, "Error: Transaction not processed!", 0);
                        }
                        break;
                    case "purchase_4":
                        if (result.isSuccess()) {
                            AppUtils.showSnackbar(activity, "Thank you so much for your donation and support!!! This lunch is going to taste great!", 1);
                        } else {
                            AppUtils.showSnackbar(activity, "Error: Transaction not processed!", 0);
                        }
                        break;
                }
            }
        }
    };

    /**
     * The helper sees the result first; only results it reports as not handled go on to the
     * default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, so any theme change it makes is in place
        // before the layout is inflated.
        AppUtils.applyActionbarTheme(context);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donations);

        setupActionBar();

        AppUtils.initPreferences(context);
        // The flag defaults to true, so the notice shows on the first visit only: the first call
        // reads true and writes false, and later visits read false.
        if (AppUtils.myPrefs.getBoolean("policy_dialog", true)) {
            // Written before the dialog is built, so the notice does not come back even if the
            // activity is recreated before OK is pressed.
            AppUtils.myPrefs.edit().putBoolean("policy_dialog", false).apply();

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // Because the dialog is not cancelable, the OK button is the only way to close it.
            dialogBuilder.setMessage(getResources().getString(R.string.donations_description)).setCancelable(false)
                    .setIcon(R.drawable.ic_actionbar_donations)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = dialogBuilder.create();
            dialog.setTitle("Thank You!");
            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(R.color.main_bg);
        }


        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingHelper = new BillingClient(this, base64EncodedPublicKey);
        // Initialize the Client

        billingHelper.startSetup(new BillingClient.SetupListener() {
            @Override
            public void onSetupFinished(ErrorInfo result) {
                // Only a failed setup is reported; on success nothing is shown, and the cards are
                // clickable in either case.
                if (!result.isSuccess()) {
                    // There was a problem.
                    AppUtils.showSnackbar(activity, "Error: IAP Service Failed!", 1);
                }
            }
        });

        // The small donation card is found by the black_status_card id; each card's click listener
        // just calls its matching buy method.
        CardView small_donation = (CardView) findViewById(R.id.black_status_card);
        small_donation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySmallDonation();
            }
        });

        CardView medium_donation = (CardView) findViewById(R.id.medium_donation_card);
        medium_donation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyMediumDonation();
            }
        });

        CardView large_donation = (CardView) findViewById(R.id.large_donation_card);
        large_donation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyLargeDonation();
            }
        });

        CardView mega_donation = (CardView) findViewById(R.id.mega_donation_card);
        mega_donation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyMegaDonation();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Setting the field to null after dispose is what lets consumeFinishedListener detect a
        // destroyed activity.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home returns to MainActivity by launching it and finishing this screen, and the
            // method still returns super's result.
            case android.R.id.home:
                AppUtils.launchActivity(context, MainActivity.class);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
