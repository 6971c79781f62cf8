/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

public interface DialogPromotion{

}
