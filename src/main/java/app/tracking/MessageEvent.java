/*
 * Names for in-app message events. track exempts the two underscore-prefixed names from its
 * leading-underscore warning.
 */
package app.tracking;

public enum MessageEvent implements EventName {
    MessageReady("_message_ready"),
    MessageOpen("message_open"),
    MessageClose("message_close"),
    MessageClick("message_click"),
    MessageSuppressed("_message_suppressed");
    
    public final String value;

    MessageEvent(String str) {
        this.value = str;
    }

    @Override // app.tracking.EventName
    public String getValue() {
        return this.value;
    }
}
