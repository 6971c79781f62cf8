package jp.co.solnevan.rikunabinext.presentation.view.manual;

public interface ManualView$OnDismissListener {
    /**
     * Takes no arguments, so no dismissal reason is passed.
     */
    void onDismiss();
}
