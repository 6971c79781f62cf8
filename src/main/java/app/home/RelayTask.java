/*
 * Extends BaseTask with an outside result. After reset the task is pending and cannot run. finish
 * records the result once, clears pending on success, and dispatches again when this task is the
 * group's current step.
 */
package app.home;

import java.util.List;

import app.base.PushNotificationUtils;
import net.jalvovia.HttpResponse;

public abstract class RelayTask extends BaseTask {

    public boolean pending;
    public boolean invoked;

    @Override
    public final boolean isRunning() {
        return state == 2 && !pending;
    }

    @Override
    public final void reset() {
        super.reset();
        pending = true;
        invoked = false;
    }

    public final void finish(boolean done) {
        if (invoked) {
            return;
        }
        invoked = true;
        if (!PushNotificationUtils.isGroupDisabled(state)) {
            pending = !done;
        }
        if (!done) {
            // A failed result marks the task skipped, so dispatch completes it when its type is
            // enabled by default.
            skipped = true;
        }
        HttpResponse grp = group;
        if (grp != null) {
            List list = (List) grp.body;
            if (list.indexOf(taskName) == grp.code) {
                dispatch();
            }
        }
    }
}
