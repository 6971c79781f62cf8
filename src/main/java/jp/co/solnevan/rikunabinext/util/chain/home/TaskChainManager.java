/*
 * Runs a fixed list of TaskChain objects one at a time, in list order. currentIndex points at the
 * active task. runCurrent promotes a PENDING task to PRE_EXECUTED and calls its execute2, and
 * tasks call next() through advance to move on, either straight away or from a later callback.
 * Tasks are found by name in chainNames, which must line up index by index with chains; Builder
 * keeps the two lists aligned.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaskChainManager {
    public final List<? extends TaskChain> chains;
    public final List<String> chainNames;

    public int currentIndex;

    public TaskChainManager(final List<? extends TaskChain> chains, final List<String> chainNames) {
        // These wrappers do not copy, so the lists passed in remain the backing store.
        this.chains = Collections.unmodifiableList(chains);
        this.chainNames = Collections.unmodifiableList(chainNames);
        this.currentIndex = 0;
        for (TaskChain chain : chains) {
            // Each task gets a back-reference; a task added to two managers keeps only the last
            // one.
            chain.manager = this;
        }
    }

    /**
     * 残りの全てのタスクをスキップする
     */
    public void skipRemaining() {
        // Starts at currentIndex inclusive, so tasks already passed are untouched.
        for (int i = currentIndex; i < chains.size(); i++) {
            TaskChain chain = chains.get(i);
            chain.prepare();
            chain.skipRequested = true;
        }
    }

    /**
     * 実行中のタスクかを判定する
     */
    public boolean isCurrent(final String name) {
        // An unknown name gives -1, which never equals currentIndex because it starts at 0 and
        // only grows.
        return chainNames.indexOf(name) == currentIndex;
    }

    /**
     * 次のタスクへ移行する
     */
    public void next() {
        // The index can go past the end; runCurrent then does nothing, so extra next() calls are
        // harmless.
        currentIndex++;
        runCurrent();
    }

    /**
     * 現在のタスクの処理を実行する
     */
    public void runCurrent() {
        if (chains.size() <= currentIndex) {
            return;
        }
        String name = chainNames.get(currentIndex);
        TaskChain chain = chains.get(currentIndex);
        // Only PENDING tasks are promoted; any other state goes straight to execute2, where a
        // finished task forwards and a running one does nothing.
        if (chain.state == TaskChain.TaskState.PENDING) {
            chain.state = TaskChain.TaskState.PRE_EXECUTED;
            chain.prepare();
        }
        chain.execute2();
    }

    public static class Builder {
        public final List<TaskChain> chains = new ArrayList<>();
        public final List<String> chainNames = new ArrayList<>();

        public <T extends TaskChain> Builder addChain(@NonNull final T chain) {
            // Clears earlier state and the skip flag, so a reused task starts as PENDING.
            chain.reset();
            chains.add(chain);
            chainNames.add(chain.name);
            return this;
        }

        /** A manager over the chains added so far, in the order they were added. */
        public TaskChainManager build() {
            // The Builder's lists are wrapped, not copied, so chains added after build also appear
            // in this manager.
            return new TaskChainManager(chains, chainNames);
        }
    }


}
