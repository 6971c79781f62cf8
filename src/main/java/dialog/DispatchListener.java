package dialog;

import com.adobe.marketing.mobile.Event;

import java.util.concurrent.ExecutionException;

/**
 * Handles one event taken from a dispatch queue; true tells the queue that the event was handled.
 */
public interface DispatchListener {
    boolean dispatchEvent(Event event) throws InterruptedException, ExecutionException;
}
