package common.billing.bill;

/**
 * Store details of an item; value is the price in whole units of currency.
 */
public class SkuItem {
    public String sku;
    public String title;
    public String price;
    public String description;
    public String currency;
    /**
     * currency and value are not set by the constructor: null and 0 until filled.
     */
    public long value;

    public SkuItem(String sku, String title, String price, String description) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
    }
}
