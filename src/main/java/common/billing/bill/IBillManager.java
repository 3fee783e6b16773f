package common.billing.bill;

import java.util.List;

/**
 * A store's billing: looks up item details and starts purchases.
 */
public interface IBillManager {
    /**
     * Results come back through callback, not as a return value.
     */
    void query(List<String> skus, String type, SkusQueryCallback callback);

    /**
     * Returns false when the purchase flow could not be opened.
     */
    boolean startPurchase(String skuId, PurchaseItemCallback callback);
}
