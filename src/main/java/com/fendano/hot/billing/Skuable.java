/*
 * Exposes a SKU id and a price; entries with an empty price are skipped.
 */
package com.fendano.hot.billing;

public interface Skuable {
    String pricing();

    String getSku();
}
