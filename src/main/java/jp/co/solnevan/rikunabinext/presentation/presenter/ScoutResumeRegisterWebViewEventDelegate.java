/*
 * One callback, onClose, for a web view screen's event handler.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

public interface ScoutResumeRegisterWebViewEventDelegate {

	void onClose();
}
