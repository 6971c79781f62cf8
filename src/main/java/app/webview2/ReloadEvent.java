/*
 * LinkSpan event without data, available as the shared INSTANCE.
 */
package app.webview2;

public final class ReloadEvent extends LinkSpan {

    public static final ReloadEvent INSTANCE = new ReloadEvent();
}
