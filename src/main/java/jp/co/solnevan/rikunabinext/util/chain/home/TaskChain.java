/*
 * Base for one step in a sequence driven by TaskChainManager. The manager moves a PENDING task to
 * PRE_EXECUTED and calls execute2, which runs run2 once. The subclass must later call complete()
 * or cancel2(); advance then marks the task FINISHED or SKIPPED and moves the manager on. A task
 * whose skipRequested is set before it starts is completed without running. The manager also sets
 * state and skipRequested directly.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import androidx.annotation.NonNull;

/**
 * タスクの処理を実装するオブジェクト。
 * 終了条件や次のタスクへの遷移基準は実装が必要
 */
public abstract class TaskChain {
    /**
     * タスクの状態
     */
    public enum TaskState {
        /** 待機中 */
        PENDING(false, true),
        /** 前処理実行済み */
        PRE_EXECUTED(false, true),

        /** 実行中 */
        RUNNING(false, false),

        /** 実行完了 */
        FINISHED(true, false),

        /** スキップ */
        SKIPPED(true, false),
        ;

        public final boolean canStart;
        public final boolean isFinished;

        /**
         * The first argument is isFinished and the second is canStart, so PENDING(false, true) is
         * not finished and can start.
         */
        TaskState(boolean f, boolean b){
            isFinished = f;
            canStart = b;
        }
    }

    /**
     * タスクのマネージャー。
     * 処理状態を記録するためのオブジェクト
     */
    public TaskChainManager manager;

    /** 実行状態 */
    @NonNull
    public TaskState state = TaskState.PENDING;

    /**
     * このタスクを処理せずにスキップするかのフラグ。
     * true の場合 {@link #run2()} は呼び出されず、タスクはスキップとして処理される。
     */
    public boolean skipRequested;

    /**
     * The simple class name is the key for manager lookups; two instances of one class in one
     * manager share a name, and indexOf always finds the first.
     */
    public final String name;

    public TaskChain(){
        this.name = getClass().getSimpleName();
    }
    /**
     * 前処理実行済みの状態かを返す
     */
    public boolean isPreExecuted() {
        return state == TaskState.PRE_EXECUTED;
    }

    /**
     * 現状は何もしない
     */
    public final void prepare() {
    }

    /**
     * 前提や状態を解除して未実行状態に戻す
     */
    public void reset() {
        this.state = TaskState.PENDING;
        this.skipRequested = false;
    }

    public abstract void run2();

    public void onStop() {
    }

    /**
     * タスクを実行状態にする。
     * 事前条件を満たしていない場合実行されない可能性あり
     */
    public final void execute2() {
        // The skip flag only takes effect while the task can start (PENDING or PRE_EXECUTED); a
        // RUNNING task with the flag set falls through and nothing happens.
        if (state.canStart && skipRequested) {
            // スキップ済みだったら実行を試みない
            complete();
            return;
        }
        if (isPreExecuted()) {
            state = TaskState.RUNNING;
            prepare();
            run2();
        } else if (state.isFinished && manager.isCurrent(name)) {
            manager.next();
        }
    }

    /**
     * マネージャーに完了を通知する
     */
    public final void complete() {
        // onStop runs even when the task has already finished, so subclasses drop their references
        // on every call.
        prepare();
        onStop();

        if (state.isFinished) {
            return;
        }
        advance();
    }

    /**
     * 完了処理
     */
    public final void advance() {
        // Only the current task can mark itself done and advance; a late complete() from any other
        // task leaves its state unchanged.
        if (!manager.isCurrent(name)) {
            return;
        }
        // For example, after skipRemaining the current task ends as SKIPPED, not FINISHED.
        if (skipRequested) {
            state = TaskState.SKIPPED;
        } else {
            state = TaskState.FINISHED;
        }
        manager.next();
    }

    /**
     * 残りのタスクをスキップする
     */
    public final void cancel2() {
        prepare();
        onStop();

        if (state.isFinished) {
            return;
        }

        // skipRemaining flags this task and all later ones; advance then marks this task SKIPPED,
        // and next() runs each later task, which completes at once through execute2's skip path
        // until the list ends.
        if (manager != null) {
            manager.skipRemaining();
            advance();
        }
    }
}
