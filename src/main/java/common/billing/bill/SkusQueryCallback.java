package common.billing.bill;

import java.util.List;

/**
 * Answers IBillManager.query through the callback passed there.
 */
public interface SkusQueryCallback {
    /**
     * skuItems is null when nothing was found.
     */
    void onSkuDetailsResponse(List<SkuItem> skuItems);
}
