package app.callbacks;

/**
 * A listener an extension registered for events of one type and source (or for every event, with
 * the wildcard type and source).
 */
public final class ExtensionListener {
    public final String eventType;
    public final String eventSource;
    public final EventHandler handler;

    public ExtensionListener(String eventType, String eventSource, EventHandler handler) {
        this.eventType = eventType;
        this.eventSource = eventSource;
        this.handler = handler;
    }
}
