/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

public interface ManualPromotion {
}
