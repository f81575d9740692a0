// Stand-in for Play Billing's Purchase (see BillingClient): read from the purchase's JSON; a test builds one to hand to setTestPurchases.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
        this.signature = signature;
    }

    public String getOrderId() { return json.optString("orderId", null); }

    public String getPurchaseToken() { return json.optString("purchaseToken", json.optString("token")); }

    public String getSignature() { return signature; }

    public String getOriginalJson() { return json.toString(); }

    /** purchaseState 4 in the JSON is a pending purchase, as the store reports it. */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 1)) {
            case 4: return PurchaseState.PENDING;
            case 2: return PurchaseState.UNSPECIFIED_STATE;
            default: return PurchaseState.PURCHASED;
        }
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String id = json.optString("obfuscatedAccountId", null);
        return id == null ? null : new AccountIdentifiers(id);
    }

    @Override public String toString() { return "Purchase. Json: " + json; }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
