/*
 * Adapts a Kotlin Function0 to Runnable so the action can be posted wherever a Runnable is
 * expected. The kind value only selects a switch case, and every case, including default, runs the
 * same null check and then invokes the stored action once, so run() behaves the same for any kind.
 */
package app.webview2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public ActionRunnable(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    public final Function0 action;
    public final int kind;

    /**
     * Throws from the null check before invoking if the action was constructed as null; the
     * action's return value is discarded.
     */
    public void run() {
        switch (this.kind) {
            case 0:
                Function0 explainUtil = this.action;
                Intrinsics.checkNotNullParameter(explainUtil, "$tmp0");
                explainUtil.invoke();
                break;

            case 1:
                Function0 setupView = this.action;
                Intrinsics.checkNotNullParameter(setupView, "$tmp0");
                setupView.invoke();
                break;

            case 2:
                Function0 onActivityCreated = this.action;
                Intrinsics.checkNotNullParameter(onActivityCreated, "$tmp0");
                onActivityCreated.invoke();
                break;

            case 3:
                Function0 load = this.action;
                Intrinsics.checkNotNullParameter(load, "$tmp0");
                load.invoke();
                break;

            case 4:
                Function0 load2s = this.action;
                Intrinsics.checkNotNullParameter(load2s, "$tmp0");
                load2s.invoke();
                break;

            default:
                Function0 load_ = this.action;
                Intrinsics.checkNotNullParameter(load_, "$tmp0");
                load_.invoke();
                break;
        }
    }
}
