package app.callbacks;

import com.adobe.marketing.mobile.Event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dialog.DispatchListener;

/**
 * Hands the events given to it to its listener one at a time, in order, on a thread of its own.
 * An event the listener throws on is logged and dropped.
 */
public final class EventQueue implements EventHandler {
    private final DispatchListener listener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public EventQueue(DispatchListener listener) {
        this.listener = listener;
    }

    @Override
    public void handle(Event event) {
        executor.submit(new CallbackRunnable(() -> {
            try {
                listener.dispatchEvent(event);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 0));
    }
}
