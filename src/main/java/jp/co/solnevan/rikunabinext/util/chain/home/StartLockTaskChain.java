/*
 * Task that waits for release() before it runs. While unlocked is true, isPreExecuted reports
 * false, so execute2 neither runs it nor advances past it. release(true) lets it run, and
 * release(false) marks it to be skipped; if the manager is already on this task, release re-enters
 * execute2 at once. Only the first release call after reset counts.
 */
package jp.co.solnevan.rikunabinext.util.chain.home;

public abstract class StartLockTaskChain extends TaskChain {
    public boolean unlocked = true;
    public boolean released = false;

    @Override
    public boolean isPreExecuted() {
        return super.isPreExecuted() && !unlocked;
    }

    @Override
    public void reset() {
        super.reset();
        unlocked = true;
        released = false;
    }

    /**
     * 実行開始条件のロック解除をする。引数によってこのタスクをスキップさせるか動作させるかを切り替える
     */
    public final void release(boolean run) {
        if (released) {
            return;
        }
        released = true;
        // A task that has already finished keeps its current unlocked value.
        if (!state.isFinished) {
            unlocked = !run;
        }
        if (!run) {
            skipRequested = true;
        }
        if (manager != null && manager.isCurrent(name)) {
            execute2();
        }
    }


}
