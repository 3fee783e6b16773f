package common.billing.bill;

import java.util.List;

/**
 * Null means the read failed; an empty list means none.
 */
public interface PurchaseHistoryCallback {
    /**
     * purchaseItems is null when the purchases could not be read.
     */
    void onPurchasesUpdated(List<PurchaseItem> purchaseItems);
}
