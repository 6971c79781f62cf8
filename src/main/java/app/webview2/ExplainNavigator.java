/*
 * Declares callbacks for a link click, a URL change and a dismissal.
 */
package app.webview2;

public interface ExplainNavigator {
    void onLinkClicked(String str);

    void onUrlChanged(String str);

    void onDismissed();
}
