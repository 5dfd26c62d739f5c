// Stand-in for the store's in-app billing service, which no store here serves. Setup succeeds;
// a purchase answers unpaid unless a test has called completeNextPurchase(). A purchase it made
// can be consumed once. Listeners are answered at once, on the caller's thread.
package com.garrivio.apps.dnadarkproject.exceptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface SetupListener {
        void onSetupFinished(ErrorInfo result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(ErrorInfo result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, ErrorInfo result);
    }

    private static boolean nextPurchasePaid;

    /** Only a test calls this: the next purchase, and only that one, is paid. */
    public static void completeNextPurchase() {
        nextPurchasePaid = true;
    }

    private final List<Purchase> unconsumed = new ArrayList<>();

    public BillingClient(Context context, String base64PublicKey) {
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new ErrorInfo(0, "Setup successful"));
    }

    public void purchase(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) {
        if (!nextPurchasePaid) {
            listener.onPurchaseFinished(new ErrorInfo(1, "Purchase not completed: no store on this device"), null);
            return;
        }
        nextPurchasePaid = false;
        Purchase purchase = new Purchase(sku);
        unconsumed.add(purchase);
        listener.onPurchaseFinished(new ErrorInfo(0, "Purchase completed"), purchase);
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        if (unconsumed.remove(purchase)) {
            listener.onConsumeFinished(purchase, new ErrorInfo(0, "Purchase consumed"));
        } else {
            listener.onConsumeFinished(purchase, new ErrorInfo(2, "Purchase not owned"));
        }
    }

    /** Purchases are answered at once, never through an activity, so no result is theirs. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        unconsumed.clear();
    }
}
