/*
 * LinkSpan event with no data, used through its shared INSTANCE.
 */
package app.webview2;

public final class CloseEvent extends LinkSpan {

    public static final CloseEvent INSTANCE = new CloseEvent();
}
