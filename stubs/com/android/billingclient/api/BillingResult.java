// Stand-in for Play Billing's BillingResult (see BillingClient).
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }

    public static Builder newBuilder() { return new Builder(); }

    @Override public String toString() { return "Response Code: " + responseCode + ", Debug Message: " + debugMessage; }

    public static final class Builder {
        private final BillingResult r = new BillingResult();

        public Builder setResponseCode(int code) { r.responseCode = code; return this; }

        public Builder setDebugMessage(String message) { r.debugMessage = message; return this; }

        /**
         * Returns one object that later setters still change, unlike Play Billing.
         */
        public BillingResult build() { return r; }
    }
}
