// Stand-in for Play Billing (see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private final List<ProductDetailsParams> list = new ArrayList<>();
    private String obfuscatedAccountId;

    public List<ProductDetailsParams> getProductDetailsParamsList() { return list; }

    public String getObfuscatedAccountId() { return obfuscatedAccountId; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingFlowParams p = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { p.list.clear(); p.list.addAll(list); return this; }

        public Builder setObfuscatedAccountId(String id) { p.obfuscatedAccountId = id; return this; }

        /**
         * Returns the same object each time and checks nothing; Play Billing builds a new one and
         * throws when the product list is empty.
         */
        public BillingFlowParams build() { return p; }
    }

    public static final class ProductDetailsParams {
        private ProductDetails productDetails;
        private String offerToken;

        public ProductDetails getProductDetails() { return productDetails; }

        public String getOfferToken() { return offerToken; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ProductDetailsParams p = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails details) { p.productDetails = details; return this; }

            public Builder setOfferToken(String token) { p.offerToken = token; return this; }

            public ProductDetailsParams build() { return p; }
        }
    }
}
