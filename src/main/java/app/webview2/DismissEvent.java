/*
 * LinkSpan event with no payload, reached through the shared INSTANCE.
 */
package app.webview2;

public final class DismissEvent extends LinkSpan {

    public static final DismissEvent INSTANCE = new DismissEvent();
}
