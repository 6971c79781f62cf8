/*
 * Wraps another animation listener so that no callback runs once the holder is released. At
 * animation end it clears the row's animation and hides the row before passing the event on. A
 * null inner listener is allowed, and then only the holder-side effects happen.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;
import android.view.animation.Animation;

/**
 * アニメーション
 */
public class JobSearchHistoryItemHolder$4 implements Animation.AnimationListener {

           public final JobSearchHistoryItemHolder holder;

           public final Animation.AnimationListener listener;

            public JobSearchHistoryItemHolder$4(JobSearchHistoryItemHolder holder, Animation.AnimationListener listener) {
                this.holder = holder;
                this.listener = listener;
            }

        @Override
        public void onAnimationStart(Animation animation) {
            if (holder.released) return;
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (holder.released) return;
            if (listener != null) {
                listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Checked first, so a released holder's itemView is never cleared or hidden.
            if (holder.released) return;
            holder.itemView.clearAnimation();
            // GONE rather than INVISIBLE, so the row also stops taking up layout space.
            holder.itemView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }
}
