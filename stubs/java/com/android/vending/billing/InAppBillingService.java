// Stand-in for Google Play's in-app billing service (the Play Store side of in-app billing, not
// reachable here). It keeps, in memory, the purchases an app owns and has not consumed. Nobody pays
// at its checkout (PurchaseActivity): every purchase comes back unpaid, except when a test has
// called deliverNextPurchase() first; nothing in the app calls that.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String EXTRA_SKU = "sku";
    static final String EXTRA_PAYLOAD = "developerPayload";

    private static final InAppBillingService INSTANCE = new InAppBillingService();

    /** Owned, unconsumed purchases by product id, as Play's purchase JSON. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
    private boolean payNext;

    public static InAppBillingService getInstance() {
        return INSTANCE;
    }

    /** Billing is there for an app that declares the BILLING permission. */
    public int isBillingSupported(Context context) {
        try {
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return permissions != null && Arrays.asList(permissions).contains("com.android.vending.BILLING")
                    ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        } catch (PackageManager.NameNotFoundException e) {
            return RESULT_BILLING_UNAVAILABLE;
        }
    }

    /** The checkout screen for one product; its activity result answers the purchase. */
    public Intent getBuyIntent(Context context, String sku, String developerPayload) {
        return new Intent(context, PurchaseActivity.class).putExtra(EXTRA_SKU, sku).putExtra(EXTRA_PAYLOAD, developerPayload);
    }

    public synchronized List<String> getPurchases() {
        List<String> purchases = new ArrayList<String>();
        for (JSONObject purchase : owned.values()) {
            purchases.add(purchase.toString());
        }
        return purchases;
    }

    public synchronized int consumePurchase(String purchaseToken) {
        for (Iterator<JSONObject> it = owned.values().iterator(); it.hasNext(); ) {
            if (it.next().optString("purchaseToken").equals(purchaseToken)) {
                it.remove();
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /** For tests only: the next checkout is paid. */
    public synchronized void deliverNextPurchase() {
        payNext = true;
    }

    /** The checkout's answer: unpaid, already owned, or (after deliverNextPurchase) a new purchase. */
    synchronized Intent checkout(String packageName, String sku, String developerPayload) {
        Intent answer = new Intent();
        if (owned.containsKey(sku)) {
            return answer.putExtra(RESPONSE_CODE, RESULT_ITEM_ALREADY_OWNED);
        }
        if (!payNext) {
            return answer.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        }
        payNext = false;
        try {
            JSONObject purchase = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", packageName).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString());
            owned.put(sku, purchase);
            return answer.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(INAPP_PURCHASE_DATA, purchase.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
