package app.callbacks;

import com.adobe.marketing.mobile.Event;

import java.util.ArrayList;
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

    /** The number of the event in dispatch order, counted from 1; numbers an event seen for the first time. */
    public final int eventNumber(Event event) {
        Integer number = eventNumbers.get(event.b);
        if (number == null) {
            number = eventNumbers.size() + 1;
            eventNumbers.put(event.b, number);
        }
        return number;
    }
}
