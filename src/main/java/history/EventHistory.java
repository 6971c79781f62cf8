package history;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.EventHistoryResultHandler;

/** Where the hub records events by the hash of their data; the handler learns whether the insert succeeded. */
public interface EventHistory {
    void recordEvent(Event event, long hash, EventHistoryResultHandler<Boolean> handler);
}
