/*
 * Finishes the overlay's slide animations. Kind 0 follows the slide-in and posts a delayed
 * TaskRunnable on the overlay. Any other kind follows the slide-out: it either runs show() again
 * when a show was requested meanwhile, or leaves the overlay invisible and NOTSHOW.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;

import app.callbacks.TaskRunnable;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final MessageOverlayView owner;

    public AnimationEndListener(MessageOverlayView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The kind is fixed at construction: show() passes 0 and hide() passes 1.
        switch (kind) {
            case 0: {
                TaskRunnable task = new TaskRunnable(this, 12);
                // The task runs 80 ms after the slide-in ends, through the overlay's postDelayed.
                owner.postDelayed(task, 80);
                break;
            }
            default: {
                if (owner.pendingShow) {
                    owner.show();
                } else {
                    owner.status = MessageState.NOTSHOW;
                    owner.setVisibility(View.INVISIBLE);
                }
                // Cleared after both branches, so one pending request causes at most one re-show
                // per finished hide.
                owner.pendingShow = false;
                break;
            }
        }
    }
}
