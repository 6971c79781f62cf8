/*
 * Callbacks for finishing, going back or cancelling a pick screen, plus a check that the current
 * selection is valid.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick;

public interface SearchPickEventDelegate {

    void onFinish();

    void onBackPressed();

    void onCancel();

    boolean isSelectionValid();
}
