/*
 * A singleton ParamFactory that turns a column-to-value map into a PendingEvent by adding every
 * entry to the event's params. columnTypes pairs six event column names with a number each through
 * MessageCountFetcher.
 */
package app.analytics2;

import app.state.SharedStateSnapshot;
import app.tuple.MessageCountFetcher;

import java.util.Map;

import app.eventstore.ParamFactory;

public final class EventParamMapper implements ParamFactory {
    public static final EventParamMapper INSTANCE = new EventParamMapper();

    public static final Map columnTypes = SharedStateSnapshot.mapOf(new MessageCountFetcher("visitor_id", 3), new MessageCountFetcher("original_pv_id", 3), new MessageCountFetcher("pv_id", 3), new MessageCountFetcher("event", 3), new MessageCountFetcher("retry", 1), new MessageCountFetcher("state", 1));

    @Override
    public final PendingEvent toEventParams(Map map) {
        PendingEvent pendingEvent = new PendingEvent();
        // Any key already present in params is overwritten by the input map's value.
        pendingEvent.params.putAll(map);
        return pendingEvent;
    }
}
