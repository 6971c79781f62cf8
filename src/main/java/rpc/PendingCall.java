package rpc;

import java.io.IOException;

/** A call waiting for its reply; the first outcome set wins. */
public final class PendingCall {
    private boolean done;
    public IOException error;

    /** Sets error unless the call already has an outcome; true when this call set it. */
    public final synchronized boolean trySetError(IOException exception) {
        if (done) {
            return false;
        }
        done = true;
        error = exception;
        notifyAll();
        return true;
    }
}
