/*
 * Lazily builds one shared bus that holds a message Handler and a listener list, both created on
 * the first getInstance call.
 */
package app.events;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import image.MessageHandler;

public final class EventBus {
    public static EventBus instance;

    public Handler handler;
    public CopyOnWriteArrayList listeners;

    public static EventBus getInstance() {
        if (EventBus.instance != null) {
            return EventBus.instance;
        }
        final EventBus instance = new EventBus();
        // The MessageHandler is given this bus, so messages posted through handler are dispatched
        // with it.
        instance.handler = new Handler(new MessageHandler(instance, 3));
        instance.listeners = new CopyOnWriteArrayList<>();
        // Cached only after both fields are set, so later calls get a fully built bus.
        EventBus.instance = instance;
        return instance;
    }
}
