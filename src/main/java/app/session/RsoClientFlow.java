package app.session;

import java.util.TimerTask;

/** Fires the held-back update of the lifecycle timer when its delay is up. */
public final class RsoClientFlow extends TimerTask {
    private final Expression state;

    public RsoClientFlow(Expression state) {
        this.state = state;
    }

    @Override
    public void run() {
        LinkSpan update;
        synchronized (state.lock) {
            state.pending = false;
            update = state.pendingUpdate;
        }
        if (update != null) {
            update.call(Boolean.TRUE);
        }
    }
}
