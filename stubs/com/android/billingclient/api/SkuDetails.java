// Stand-in for Play Billing (1.x API): a product's details. The stand-in store has no catalogue, so none are made.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String title;
    private final String price;
    private final String description;
    private final String currency;
    private final long priceMicros;

    /**
     * Takes each field directly in this stub; the library's SkuDetails parses them from a JSON
     * string.
     */
    SkuDetails(String sku, String title, String price, String description, String currency, long priceMicros) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
        this.currency = currency;
        this.priceMicros = priceMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }

    public long getPriceAmountMicros() {
        return priceMicros;
    }
}
