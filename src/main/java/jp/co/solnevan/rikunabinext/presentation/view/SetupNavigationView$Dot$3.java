/*
 * Animation listener that hides a dot's icon view once an animation on that dot ends, using the
 * holder cached in the view's tag.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.view.View;
import android.view.animation.Animation;

final public class SetupNavigationView$Dot$3 implements Animation.AnimationListener {
    final public View view;
    public SetupNavigationView$Dot$3(View v) {
        super();
        this.view = v;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        SetupNavigationView.Dot.ViewHolder holder = SetupNavigationView.Dot.getViewHolder(this.view);
        // 8 is View.GONE.
        holder.iconView.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
