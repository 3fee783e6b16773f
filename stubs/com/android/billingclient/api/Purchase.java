// Stand-in for Play Billing (1.x API): a purchase made in the stand-in store (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    final String type;
    private final String orderId;
    private final String token;
    private final boolean autoRenewing;

    /**
     * Takes its fields directly in this stub; the library's Purchase is built by parsing the
     * purchase JSON together with its signature.
     */
    Purchase(String sku, String type, String orderId, String token, boolean autoRenewing) {
        this.sku = sku;
        this.type = type;
        this.orderId = orderId;
        this.token = token;
        this.autoRenewing = autoRenewing;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
