package app.config.patterns;

/**
 * The settings handed to setupWebView together with the web view, its NavigationListener and its
 * DownloadListener; the controllers pass it on to their presenter unchanged.
 */
public interface WebViewSettings {
}
