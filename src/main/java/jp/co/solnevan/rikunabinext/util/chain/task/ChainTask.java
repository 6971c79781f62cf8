/*
 * Base for one step in a chain: subclasses implement prepare and execute, which reports through
 * the finish or skip callback, and canStart lets a subclass hold the step back. The status field
 * records progress, and a skipped task also counts as complete.
 */
package jp.co.solnevan.rikunabinext.util.chain.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ChainTask {
    public Status status = Status.NONE;

    public final boolean isComplete() {
        return status == Status.FINISHED || isSkipped();
    }

    public final boolean isSkipped() {
        return status == Status.SKIPPED;
    }

    public boolean canStart() {
        return true;
    }

    public abstract void prepare();

    public abstract void execute(Function0<Unit> onFinish, Function0<Unit> onSkip);

    /**
     * Does nothing once the task is canceled. Otherwise beforeFinish runs while the status is
     * still unchanged, then the status becomes FINISHED before onFinish runs.
     */
    public final void run(Function0<Unit> onFinish, Function0<Unit> beforeFinish) {
        if (status == Status.CANCELED) {
            return;
        }
        beforeFinish.invoke();
        status = Status.FINISHED;
        onFinish.invoke();
    }

    public enum Status {
        NONE,
        FINISHED,
        SKIPPED,
        CANCELED,
    }
}
