package com.weltario.play.utils.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Google Play in-app billing for one screen: setup, the query of owned purchases, the purchase flow
 * (the checkout screen answers through {@link #handleActivityResult}) and consumption. Listeners
 * are answered on the main thread. Only one query, purchase or consume runs at a time; starting
 * another meanwhile throws {@link IabAsyncInProgressException}.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int RESULT_BAD_RESPONSE = -1002;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private boolean debugLogging;
    private String operationInProgress;
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Activity activity) {
        this.activity = activity;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int response = InAppBillingService.getInstance().isBillingSupported(activity);
                if (response == InAppBillingService.RESULT_OK) {
                    service = InAppBillingService.getInstance();
                }
                IabResult result = new IabResult(response, service != null ? "Setup successful." : "Billing is not available.");
                log(result.toString());
                listener.onIabSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        begin("queryInventory");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                end();
                Inventory inventory = new Inventory();
                IabResult result = new IabResult(InAppBillingService.RESULT_OK, "Inventory query successful.");
                if (service == null) {
                    result = new IabResult(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing is not set up.");
                } else {
                    try {
                        for (String json : service.getPurchases()) {
                            inventory.addPurchase(new Purchase(json));
                        }
                    } catch (JSONException e) {
                        result = new IabResult(RESULT_BAD_RESPONSE, "Unreadable purchase data: " + e.getMessage());
                    }
                }
                log(result.toString());
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload)
            throws IabAsyncInProgressException {
        begin("launchPurchaseFlow");
        if (service == null) {
            end();
            listener.onIabPurchaseFinished(new IabResult(InAppBillingService.RESULT_BILLING_UNAVAILABLE,
                    "Billing is not set up."), null);
            return;
        }
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        log("Buying " + sku + " with payload " + developerPayload);
        act.startActivityForResult(service.getBuyIntent(act, sku, developerPayload), requestCode);
    }

    /** Answers the purchase listener when this is the checkout's result; false for any other result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        end();
        int response = data == null ? InAppBillingService.RESULT_USER_CANCELED
                : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
        String json = data == null ? null : data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
        IabResult result;
        Purchase purchase = null;
        if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(InAppBillingService.RESULT_USER_CANCELED, "Purchase cancelled, nothing paid.");
        } else if (response != InAppBillingService.RESULT_OK) {
            result = new IabResult(response, "Purchase failed.");
        } else {
            try {
                // A missing purchase reads as the JSON text "null", which is no purchase.
                purchase = new Purchase(String.valueOf(json));
                result = new IabResult(InAppBillingService.RESULT_OK, "Purchase successful.");
            } catch (JSONException e) {
                result = new IabResult(RESULT_BAD_RESPONSE, "Unreadable purchase data.");
            }
        }
        log(result + " " + purchase);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        begin("consume");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                end();
                int response = service == null ? InAppBillingService.RESULT_BILLING_UNAVAILABLE
                        : service.consumePurchase(purchase.getToken());
                IabResult result = new IabResult(response, (response == InAppBillingService.RESULT_OK
                        ? "Consumed " : "Could not consume ") + purchase.getSku() + ".");
                log(result.toString());
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    public void dispose() {
        service = null;
        purchaseListener = null;
        operationInProgress = null;
    }

    private void begin(String operation) throws IabAsyncInProgressException {
        if (operationInProgress != null) {
            throw new IabAsyncInProgressException("Can't start " + operation + ": " + operationInProgress + " is in progress.");
        }
        operationInProgress = operation;
    }

    private void end() {
        operationInProgress = null;
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
