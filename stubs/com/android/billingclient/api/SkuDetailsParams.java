// Stand-in for Play Billing (1.x API): which skus a details query asks for.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    String type;
    List<String> skus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
