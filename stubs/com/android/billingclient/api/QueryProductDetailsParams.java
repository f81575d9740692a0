// Stand-in for Play Billing (see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> products = new ArrayList<>();

    public List<Product> getProductList() { return products; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final QueryProductDetailsParams p = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> list) { p.products.clear(); p.products.addAll(list); return this; }

        /**
         * Returns without checking the product list, unlike Play Billing, whose build() throws
         * when the list is empty.
         */
        public QueryProductDetailsParams build() { return p; }
    }

    public static final class Product {
        private String productId = "";
        private String productType = "";

        public String getProductId() { return productId; }

        public String getProductType() { return productType; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final Product p = new Product();

            public Builder setProductId(String id) { p.productId = id; return this; }

            public Builder setProductType(String type) { p.productType = type; return this; }

            public Product build() { return p; }
        }
    }
}
