package app.analytics2;

import g9.MessageCountFetcher;
import h9.SharedStateSnapshot;

import java.util.Map;

import app.eventstore.ParamFactory;

public final class EventParamMapper implements ParamFactory {
    public static final EventParamMapper INSTANCE = new EventParamMapper();

    public static final Map paramTypes = SharedStateSnapshot.mapOf(new MessageCountFetcher("visitor_id", 3), new MessageCountFetcher("original_pv_id", 3), new MessageCountFetcher("pv_id", 3), new MessageCountFetcher("event", 3), new MessageCountFetcher("retry", 1), new MessageCountFetcher("state", 1));

    /**
     * Copies every entry of the given map into a new event's params; later changes to the map do
     * not reach the event.
     */
    public final PendingEvent toEventParams(Map map) {
        PendingEvent pendingEvent = new PendingEvent();
        pendingEvent.params.putAll(map);
        return pendingEvent;
    }
}
