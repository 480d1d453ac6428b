package com.weltario.play.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the billing service reports it. Its fields carry the service's JSON
 * names, so the Gson form sent to the server is that same JSON.
 */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String productId;
    private final long purchaseTime;
    private final int purchaseState;
    private final String developerPayload;
    private final String purchaseToken;

    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        productId = o.getString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        purchaseToken = o.getString("purchaseToken");
    }

    public String getSku() {
        return productId;
    }

    public String getToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", sku=" + productId + ", payload=" + developerPayload
                + ", state=" + purchaseState + ", time=" + purchaseTime + ", package=" + packageName + "}";
    }
}
