package app.webview2;

/**
 * An event that a web dialog posts through EventViewModel (close, dismiss, reload, open a URL).
 */
public abstract class LinkSpan {
}
