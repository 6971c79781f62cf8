package jp.co.solnevan.rikunabinext.presentation.view.manual;

/**
 * Holds the listener that a manual overlay (ManualLayout) calls when it is dismissed.
 */
public final class ManualView {

    private ManualView() {
    }

    public interface OnDismissListener {
        /**
         * Takes no arguments, so no dismissal reason is passed.
         */
        void onDismiss();
    }
}
