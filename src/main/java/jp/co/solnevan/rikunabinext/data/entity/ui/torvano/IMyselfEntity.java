/*
 * Generic contract for an entity that exposes one item of type Item.
 */
package jp.co.solnevan.rikunabinext.data.entity.ui.torvano;

public interface IMyselfEntity<Item> {
    public Item getItem();
}
