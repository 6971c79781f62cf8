package app.callbacks;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.SharedStateStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import history.EventHistory;

/**
 * The hub that events go through: each event passes the rules engines (listeners) in order, the
 * response listeners waiting for it (pendingEvents) are answered, and every registered extension
 * (extensions, keyed by the extension class's name) receives it. All hub work runs on one thread.
 */
public final class EventHub {
    public final List<EventPreprocessor> listeners = new ArrayList<>();
    public final Queue<Object> pendingEvents = new ConcurrentLinkedQueue<>();
    public final Map<String, FlagRegistry> extensions = new ConcurrentHashMap<>();
    /** Extension classes registered before the hub was started. */
    public final List<Class> pendingTypes = new ArrayList<>();
    public boolean initialized;
    /** The event history, or null where none is kept. */
    public EventHistory eventHistory;
    /** Numbers the events in the order they were dispatched, keyed by the event's unique id. */
    private final Map<String, Integer> eventNumbers = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final ExecutorService executor() {
        return executor;
    }

    /** Runs the task on the hub's thread. */
    public final void post(Runnable task) {
        executor.submit(task);
    }

    /** Runs the task on the hub's thread; a task that throws is logged and does not stop the hub. */
    public final void dispatch(Runnable task) {
        executor.submit(new CallbackRunnable(task, 0));
    }

    /**
     * The given shared state of the registered extension named extensionName (its class name), or
     * null when no such extension is registered.
     */
    public final SharedStateManager getSharedStateManager(ResolutionType type, String extensionName) {
        FlagRegistry container = extensions.get(extensionName);
        if (container == null) {
            return null;
        }
        return type == ResolutionType.XDM ? container.xdmState : container.standardState;
    }

    /**
     * Sets the extension's shared state to data, as of the given event (or, without one, as the
     * next version), and lets the other extensions know. False when the extension is not
     * registered or that version is already there.
     */
    public final boolean createSharedState(ResolutionType type, String extensionName, Map data, Event event) {
        SharedStateManager manager = getSharedStateManager(type, extensionName);
        if (manager == null) {
            return false;
        }
        synchronized (manager) {
            int version;
            if (event != null) {
                version = eventNumber(event);
            } else {
                version = manager.states.isEmpty() ? 0 : Collections.max(manager.states.keySet()) + 1;
            }
            if (manager.states.containsKey(version)) {
                return false;
            }
            manager.states.put(version, new SharedStateEntry(version, SharedStateStatus.SET, data));
        }
        notifySharedStateChange(type, extensionName);
        return true;
    }

    /** Sends the hub's shared state change event, naming the extension whose state changed. */
    public final void notifySharedStateChange(ResolutionType type, String extensionName) {
        Map<String, Object> data = Collections.singletonMap("stateowner", extensionName);
        String name = type == ResolutionType.XDM ? "Shared state change (XDM)" : "Shared state change";
        Event event = new Event.Builder(name, "com.adobe.eventType.hub", "com.adobe.eventSource.sharedState")
                .setEventData(data)
                .build();
        executor.submit(() -> new SwitchCallback(0, this).dispatchEvent(event));
    }

    /** The number of the event in dispatch order, counted from 1; numbers an event seen for the first time. */
    public final int eventNumber(Event event) {
        synchronized (eventNumbers) {
            Integer number = eventNumbers.get(event.b);
            if (number == null) {
                number = eventNumbers.size() + 1;
                eventNumbers.put(event.b, number);
            }
            return number;
        }
    }
}
