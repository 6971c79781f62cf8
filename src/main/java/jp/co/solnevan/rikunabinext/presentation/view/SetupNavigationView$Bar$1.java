/*
 * Animation listener that shows a bar's on view when an animation on that bar starts. It creates
 * and caches a Bar.ViewHolder in the view's tag if none is there yet.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.view.View;
import android.view.animation.Animation;

final public class SetupNavigationView$Bar$1 implements Animation.AnimationListener {
    final public View view;
    public SetupNavigationView$Bar$1(View v) {
        super();
        this.view = v;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The tag must hold a Bar.ViewHolder or nothing, because a Dot.ViewHolder here fails the
        // cast.
        SetupNavigationView.Bar.ViewHolder holder = (SetupNavigationView.Bar.ViewHolder) this.view.getTag();
        if (holder == null) {
            holder = new SetupNavigationView.Bar.ViewHolder(this.view);
            this.view.setTag(holder);
        }
        // 0 is View.VISIBLE.
        holder.onView.setVisibility(0);
    }
}
