// Stand-in for Adjust's Criteo plugin product (com.adjust.sdk.criteo.CriteoProduct), which no registry here
// serves: NOT the real plugin. One product of a cart or a transaction: its price, quantity and id.
package com.adjust.sdk.criteo;

public final class CriteoProduct {
    public final float price;
    public final int quantity;
    public final String productId;

    public CriteoProduct(float price, int quantity, String productId) {
        this.price = price;
        this.quantity = quantity;
        this.productId = productId;
    }
}
