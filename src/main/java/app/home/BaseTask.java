/*
 * Runs a task as one step of an ordered group: the group's body lists task names, its code holds
 * the index of the current step and its headers hold the task objects. dispatch starts a running
 * task or, when it is skipped, completes it. markDone advances the group only when this task's
 * name sits at the current index. completeGroup marks every later task skipped before finishing
 * this one.
 */
package app.home;

import java.util.List;

import app.base.PushNotificationUtils;
import net.jalvovia.HttpResponse;

public abstract class BaseTask {

    public boolean skipped;
    public HttpResponse group;
    public int state;
    public final String taskName;

    public abstract void prepare();

    public abstract void start();

    {
        // Every task starts in state 1 and takes its simple class name as taskName, which must
        // match its entry in the group's body list for dispatch and markDone to find it.
        this.state = 1;
        this.taskName = getClass().getSimpleName();
    }

    public final void completeGroup() {
        prepare();
        if (!PushNotificationUtils.isGroupDisabled(state) && group != null) {
            int i = group.code;
            for (int size = ((List) group.headers).size(); i < size; ++i) {
                ((BaseTask) ((List) group.headers).get(i)).skipped = true;
            }
            markDone();
        }
    }

    public final void dispatch() {
        if (!PushNotificationUtils.isTypeEnabledByDefault(state) || !skipped) {
            if (isRunning()) {
                this.state = 3;
                start();
            } else if (PushNotificationUtils.isGroupDisabled(state)) {
                HttpResponse grp = group;
                if (((List) grp.body).indexOf(taskName) == grp.code) {
                    grp.code += 1;
                    grp.advance();
                }
            }
        } else {
            complete();
        }
    }

    public final void complete() {
        prepare();
        if (PushNotificationUtils.isGroupDisabled(state)) {
            return;
        }
        markDone();
    }

    public final void markDone() {
        HttpResponse grp = group;
        if (((List) grp.body).indexOf(taskName) == grp.code) {
            if (skipped) {
                // State 5 records a skipped finish and 4 a normal one; either way the index moves
                // past this task.
                this.state = 5;
            } else {
                this.state = 4;
            }
            grp.code += 1;
            grp.advance();
        }
    }

    public boolean isRunning() {
        return state == 2;
    }

    public void reset() {
        this.skipped = false;
        this.state = 1;
    }
}
