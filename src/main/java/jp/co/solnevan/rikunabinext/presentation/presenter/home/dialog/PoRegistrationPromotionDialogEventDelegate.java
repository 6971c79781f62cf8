/*
 * Receives the two outcomes of the PoRegistrationPromotion dialog: confirm and cancel.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

public interface PoRegistrationPromotionDialogEventDelegate {
    void onCancel();

    void onConfirm();
}
