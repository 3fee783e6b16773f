package common.billing.bill;

/**
 * A bought item: premium items have ids starting with "premium", subscriptions ids ending in
 * "sub".
 */
public class PurchaseItem {
    public String skuId;
    public String orderId;
    public String token;
    /**
     * Not set by the constructor: null until assigned, and printed as "null".
     */
    public String price;

    public PurchaseItem(String skuId, String orderId, String token) {
        this.skuId = skuId;
        this.orderId = orderId;
        this.token = token;
    }

    public boolean isPremium() {
        // skuId must not be null; the two checks are independent, so "premium_sub" is both premium
        // and a subscription.
        return skuId.startsWith("premium");
    }

    public boolean isSubscription() {
        return skuId.endsWith("sub");
    }

    @Override
    public String toString() {
        return skuId + ", order " + orderId + ", token " + token + ", price " + price;
    }
}
