/*
 * An immutable event carrying the product id whose purchase is asked for.
 */
package org.soldalio.newbible.event;

/**
 * Asks for the purchase of the given product, the no-ads item of the drawer.
 */
public class PurchaseNoAdEvent {
    private final String sku;

    public PurchaseNoAdEvent(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
