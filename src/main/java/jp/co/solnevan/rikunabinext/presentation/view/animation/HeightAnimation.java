package jp.co.solnevan.rikunabinext.presentation.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that changes the height of a view.
 */
public class HeightAnimation extends Animation {
    /**
     * Set in the constructor and read on every frame; the view must already have LayoutParams.
     */
    public View targetView;
    public int endHeight;
    public int startHeight;

    /**
     * @param view        The view to animate
     * @param startHeight the starting height of view.
     * @param endHeight   the ending height of view.
     */
    public HeightAnimation(final View view, final int startHeight, final int endHeight) {
        this.targetView = view;
        this.endHeight = endHeight;
        this.startHeight = startHeight;
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Linear step between the two heights. For example, 100 to 300 at interpolatedTime 0.5
        // gives 200, and the int cast drops any fraction.
        float newHeight = (startHeight + (endHeight - startHeight) * interpolatedTime);
        targetView.getLayoutParams().height = (int) newHeight;
        // Setting the height field alone does not trigger a new layout.
        targetView.requestLayout();
    }

}
