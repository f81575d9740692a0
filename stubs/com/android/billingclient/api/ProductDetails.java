// Stand-in for Play Billing's ProductDetails (see BillingClient): read from the product's JSON, as the store sends it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers only these getters: Play Billing's ProductDetails also has getName and getDescription,
 * and its offer and phase types have more, such as getBasePlanId and getBillingCycleCount.
 */
public final class ProductDetails {
    private final JSONObject json;

    public ProductDetails(String jsonString) throws JSONException { json = new JSONObject(jsonString); }

    public String getProductId() { return json.optString("productId"); }

    public String getProductType() { return json.optString("type"); }

    public String getTitle() { return json.optString("title"); }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject o = json.optJSONObject("oneTimePurchaseOfferDetails");
        return o == null ? null : new OneTimePurchaseOfferDetails(o);
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        JSONArray a = json.optJSONArray("subscriptionOfferDetails");
        if (a == null) return null;
        List<SubscriptionOfferDetails> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(new SubscriptionOfferDetails(a.optJSONObject(i)));
        return list;
    }

    @Override public String toString() { return "ProductDetails{jsonString='" + json + "'}"; }

    public @interface RecurrenceMode {
        int INFINITE_RECURRING = 1;
        int FINITE_RECURRING = 2;
        int NON_RECURRING = 3;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject o;

        OneTimePurchaseOfferDetails(JSONObject o) { this.o = o; }

        public long getPriceAmountMicros() { return o.optLong("priceAmountMicros"); }

        public String getPriceCurrencyCode() { return o.optString("priceCurrencyCode"); }

        public String getFormattedPrice() { return o.optString("formattedPrice"); }
    }

    public static final class SubscriptionOfferDetails {
        private final JSONObject o;

        SubscriptionOfferDetails(JSONObject o) { this.o = o; }

        public String getOfferToken() { return o.optString("offerIdToken"); }

        public PricingPhases getPricingPhases() { return new PricingPhases(o.optJSONArray("pricingPhases")); }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list = new ArrayList<>();

        PricingPhases(JSONArray a) {
            for (int i = 0; a != null && i < a.length(); i++) list.add(new PricingPhase(a.optJSONObject(i)));
        }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static final class PricingPhase {
        private final JSONObject o;

        PricingPhase(JSONObject o) { this.o = o; }

        public long getPriceAmountMicros() { return o.optLong("priceAmountMicros"); }

        public String getPriceCurrencyCode() { return o.optString("priceCurrencyCode"); }

        public String getFormattedPrice() { return o.optString("formattedPrice"); }

        public int getRecurrenceMode() { return o.optInt("recurrenceMode"); }

        public String getBillingPeriod() { return o.optString("billingPeriod"); }
    }
}
