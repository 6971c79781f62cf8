package app.callbacks;

import com.adobe.marketing.mobile.Event;

/** Receives an event. */
public interface EventHandler {
    void handle(Event event);
}
