package jp.co.solnevan.rikunabinext.presentation.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that collapses and expands a view horizontally.
 */
public class WidthAnimation extends Animation {
    public View targetView;
    public int startWidth;
    public int endWidth;

    /**
     * @param view       The view to animate
     * @param startWidth the starting width of view.
     * @param endWidth   the ending width of view.
     */
    public WidthAnimation(final View view, final int startWidth, final int endWidth) {
        this.targetView = view;
        this.endWidth = endWidth;
        this.startWidth = startWidth;
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        // For example, 0 to 250 at interpolatedTime 0.3 gives 75.
        final int newWidth = (int) (startWidth + (endWidth - startWidth) * interpolatedTime);
        targetView.getLayoutParams().width = newWidth;
        targetView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        // The parent width comes from the actual parent view, so the view must be attached to a
        // View parent when the animation initializes.
        super.initialize(width, height, ((View) targetView.getParent()).getWidth(), parentHeight);
    }
}
