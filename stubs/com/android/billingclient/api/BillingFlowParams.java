// Stand-in for the Google Play Billing client: which product a purchase flow is for (the
// stand-in's flow ends unpaid whatever the product, so it keeps none).
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setSku(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
