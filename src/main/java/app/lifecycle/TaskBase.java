/*
 * Holds the shared state and run protocol of a one-shot API task. start clears result, errorKind,
 * error and cancelled, then calls execute with UnitSupplier.NEXT as doNext. Subclasses send a
 * request, and the callback fills result or error and calls runStep, which runs the given callback
 * and then doNext. cancel sets cancelled before calling onCancel, so any later runStep or failWith
 * does nothing.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public abstract class TaskBase
{
    public Object result;
    public ApiErrorType errorKind;
    public jp.co.solnevan.rikunabinext.data.entity.api.Error error;
    public boolean cancelled;
    /** A value the task keeps beside its result. */
    public Object extra;
    /** Set once the task has completed or failed in a chain (com.bumptech.glide.manager.ChainCallApiManager). */
    public boolean finished;

    public static void start(TaskBase task, Function0 doAction, Function0 onError)
    {
        UnitSupplier next = UnitSupplier.NEXT;
        // extra and finished are not reset here, so their values carry over when a task is started
        // again.
        task.result = null;
        task.errorKind = null;
        task.error = null;
        task.cancelled = false;
        task.execute(next, doAction, onError);
    }

    public static void failWith(TaskBase task, Function0 doNext)
    {
        task.runStep(doNext, UnitSupplier.ACTION);
    }

    public abstract void onCancel();

    public abstract void execute(Function0 doNext, Function0 doAction, Function0 onError);

    public final void cancel()
    {
        this.cancelled = true;
        onCancel();
    }

    public final void runStep(Function0 doNext, Function0 doAction)
    {
        Intrinsics.checkNotNullParameter(doNext, "doNext");
        Intrinsics.checkNotNullParameter(doAction, "doAction");
        if (this.cancelled) {
            return;
        }
        doAction.invoke();
        doNext.invoke();
    }
}
