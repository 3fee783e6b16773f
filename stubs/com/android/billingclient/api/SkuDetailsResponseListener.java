// Stand-in for Play Billing (1.x API): listener of the stand-in store (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
