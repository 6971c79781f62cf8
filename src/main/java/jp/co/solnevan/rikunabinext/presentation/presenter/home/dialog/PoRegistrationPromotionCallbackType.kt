/*
 * Lists the outcomes a PO registration promotion callback can report: none, dismiss, or start
 * registration.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

internal sealed class PoRegistrationPromotionCallbackType {
    object None : PoRegistrationPromotionCallbackType()
    object Dismiss : PoRegistrationPromotionCallbackType()
    object StartPoRegistration : PoRegistrationPromotionCallbackType()
}
