// Stand-in for Play Billing (1.x API): listener of the stand-in store (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases);
}
