/*
 * One callback, onPageFinished3, for a web view client's event handler.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

public interface ScoutResumeRegisterWebViewClientEventDelegate {

	void onPageFinished3();
}
