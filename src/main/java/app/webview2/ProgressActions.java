/*
 * Callbacks for showing and hiding progress, going back and retrying.
 */
package app.webview2;

public interface ProgressActions {

    void showProgress();

    void hideProgress();

    void goBack();

    void retry();

}
