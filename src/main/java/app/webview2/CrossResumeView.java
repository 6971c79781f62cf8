/*
 * Screen contract: navigation check, progress display and url opening.
 */
package app.webview2;

public interface CrossResumeView {
    boolean canNavigate();

    void hideProgress();

    void openUrl(String str);

    void showProgress();
}
