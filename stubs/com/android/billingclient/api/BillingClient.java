// Stand-in for Play Billing (1.x API): a store that answers unpaid. Setup succeeds, there is no product
// catalogue (sku details are empty), and a billing flow ends with USER_CANCELED, unless a test called
// setTestPurchase(sku): then the next flow of that sku buys it. Answers are posted on the main looper.
// Purchases last for the process: owned ones until consumed, all of them in the history.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Set<String> testPurchases = new HashSet<>();
    private static final List<Purchase> history = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the next billing flow of this sku pays, and the purchase is owned from then on. */
    public static void setTestPurchase(String sku) {
        testPurchases.add(sku);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // A missing listener is accepted in this stub, unlike Play Billing, whose build()
            // throws IllegalArgumentException without one.
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    /**
     * Does nothing in this stub, so later calls still answer; Play Billing unbinds the service and
     * later calls fail as disconnected.
     */
    public void endConnection() {
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(BillingResponse.OK, ofType(owned, type));
    }

    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
        List<Purchase> list = ofType(history, type);
        handler.post(() -> listener.onPurchaseHistoryResponse(BillingResponse.OK, list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<>()));
    }

    public void consumeAsync(String token, ConsumeResponseListener listener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) {
                owned.remove(p);
                code = BillingResponse.OK;
                break;
            }
        }
        int response = code;
        handler.post(() -> listener.onConsumeResponse(response, token));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (Purchase p : owned) {
            if (p.getSku().equals(params.sku)) return BillingResponse.ITEM_ALREADY_OWNED;
        }
        if (testPurchases.remove(params.sku)) {
            int n = history.size() + 1;
            Purchase p = new Purchase(params.sku, params.type, "order-" + n, "token-" + n,
                    SkuType.SUBS.equals(params.type));
            history.add(p);
            owned.add(p);
            handler.post(() -> listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(p)));
        } else {
            handler.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        }
        return BillingResponse.OK;
    }

    private static List<Purchase> ofType(List<Purchase> purchases, String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : purchases) {
            if (p.type.equals(type)) list.add(p);
        }
        return list;
    }
}
