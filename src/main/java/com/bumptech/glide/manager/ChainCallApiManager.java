package com.bumptech.glide.manager;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.TaskBase;
import app.lifecycle.TaskListener;

import kotlin.Unit;

/**
 * Runs a list of TaskBase tasks one at a time, in list order: the next starts when the previous one
 * calls doNext. Finished tasks are skipped, so start() after stop() resumes at the first unfinished one.
 * The listener hears each task before it runs (onStepComplete), its result (onStepStart) and its
 * failure (onStepFail), as the first commit's listeners read them.
 */
public final class ChainCallApiManager {
    public final TaskListener listener;
    /** The tasks, in the order they run. */
    public final List tasks;
    /** True once stopped: no further task starts. */
    public boolean isCanceled;

    public ChainCallApiManager(TaskListener listener, ArrayList tasks, int kind) {
        this.listener = listener;
        this.tasks = tasks;
    }

    /** Starts (or resumes) the chain. */
    public final void start() {
        if (!tasks.isEmpty()) {
            isCanceled = false;
            runNext();
        }
    }

    /** Stops the chain and cancels every task. */
    public final void stop() {
        isCanceled = true;
        for (Object task : tasks) {
            ((TaskBase) task).cancel();
        }
    }

    /** True when every task has completed or failed. */
    public final boolean isFinished() {
        for (Object task : tasks) {
            if (!((TaskBase) task).finished) {
                return false;
            }
        }
        return true;
    }

    /** Runs the first unfinished task, unless the chain is stopped. */
    public final void runNext() {
        if (isCanceled) {
            return;
        }
        for (Object item : tasks) {
            final TaskBase task = (TaskBase) item;
            if (task.finished) {
                continue;
            }
            if (listener != null) {
                listener.onStepComplete(task);
            }
            task.execute(() -> {
                runNext();
                return Unit.INSTANCE;
            }, () -> {
                task.finished = true;
                if (listener != null) {
                    listener.onStepStart(task);
                }
                return Unit.INSTANCE;
            }, () -> {
                task.finished = true;
                if (listener != null) {
                    listener.onStepFail(task);
                }
                return Unit.INSTANCE;
            });
            return;
        }
    }
}
