/*
 * Holds an event history, an event, the event's hash and a result handler, and on run passes them
 * on to recordEvent.
 */
package history;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.EventHistoryResultHandler;

/** Records one event in the event history, off the hub's thread. */
public final class HistoryWriteTask implements Runnable {
    public final EventHistory eventHistory;
    public final EventHistoryResultHandler handler;
    public final long hash;
    public final Event event;

    public HistoryWriteTask(EventHistory eventHistory, EventHistoryResultHandler handler, long hash, Event event) {
        this.eventHistory = eventHistory;
        this.handler = handler;
        this.hash = hash;
        this.event = event;
    }

    @Override
    public void run() {
        // Whether the insert succeeded reaches the caller only through handler.
        eventHistory.recordEvent(event, hash, handler);
    }
}
