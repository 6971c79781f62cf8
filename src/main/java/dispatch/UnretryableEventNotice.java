package dispatch;

import logging.Logger;

/** Posted on the tracker's handler when an event that may not be retried is dropped while offline. */
public final class UnretryableEventNotice implements Runnable {
    @Override
    public final void run() {
        Logger.debug("Karte.Dispatcher", "An unretryable event was dropped while offline.");
    }
}
