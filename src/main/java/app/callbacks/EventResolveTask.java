/*
 * Captures an extension name, data map and event so a shared state can be created later, on
 * whichever thread calls call(). The work is delegated to the hub's createSharedState.
 */
package app.callbacks;

import com.adobe.marketing.mobile.Event;

import java.util.Map;
import java.util.concurrent.Callable;

public final class EventResolveTask implements Callable {
    public final EventHub hub;
    public final ResolutionType resolution;
    public final String extensionName;
    public final Map data;
    public final Event event;

    public EventResolveTask(EventHub eventHub, String str, Map map, Event event) {
        // The resolution is always STANDARD, because no constructor accepts another value.
        ResolutionType resolutionType = ResolutionType.STANDARD;
        this.hub = eventHub;
        this.resolution = resolutionType;
        this.extensionName = str;
        this.data = map;
        this.event = event;
    }

    @Override
    public final Object call() {
        return this.hub.createSharedState(this.resolution, this.extensionName, this.data, this.event);
    }
}
