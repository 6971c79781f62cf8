/*
 * Forwards both dialog events unchanged to the delegate given to the constructor, so it can be
 * used wherever the interface is expected.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

public final class PoRegistrationPromotionDialogPresenter implements PoRegistrationPromotionDialogEventDelegate {
    /**
     * Must not be null, because a null delegate fails on the first event.
     */
    public final PoRegistrationPromotionDialogEventDelegate delegate;

    public PoRegistrationPromotionDialogPresenter(PoRegistrationPromotionDialogEventDelegate poRegistrationPromotionDialogEventDelegate) {
        this.delegate = poRegistrationPromotionDialogEventDelegate;
    }

    @Override
    public void onConfirm() {
        this.delegate.onConfirm();
    }

    @Override
    public void onCancel() {
        this.delegate.onCancel();
    }
}
