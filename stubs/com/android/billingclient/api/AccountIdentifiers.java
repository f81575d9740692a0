// Stand-in for Play Billing (see BillingClient).
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String id) { obfuscatedAccountId = id; }

    public String getObfuscatedAccountId() { return obfuscatedAccountId; }
}
