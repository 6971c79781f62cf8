/*
 * Lets the entry button report clicks and say whether it is enabled.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public interface EntryButtonEventDelegate {

    void onClick();

    boolean isEnabled();
}
