/*
 * Resizes a view in both dimensions over the animation's run. On each frame the framework calls
 * applyTransformation with the interpolated time, and the code writes the blended width and height
 * straight into the view's existing layout params, then asks for a new layout pass.
 */
package jp.co.solnevan.rikunabinext.presentation.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * ResizeAnimation
 */
public class ResizeAnimation extends Animation {
    public View targetView;
    public float startHeight;
    public float startWidth;
    public float endHeight;
    public float endWidth;

    /**
     * コンストラクタ
     *
     * @param targetView 対象Viewインスタンス
     * @param startWidth 開始幅
     * @param endWidth   終了幅
     * @param startHeight 開始高さ
     * @param endHeight 終了高さ
     */
    public ResizeAnimation(final View targetView, final float startWidth, final float endWidth, final float startHeight, final  float endHeight) {
        this.targetView = targetView;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Linear blend per axis: with startHeight 100, endHeight 300 and interpolatedTime 0.25,
        // newHeight is 100 + 200 × 0.25 = 150; the int casts below drop any fraction.
        final float newHeight = startHeight + (endHeight - startHeight) * interpolatedTime;
        final float newWidth = startWidth + (endWidth - startWidth) * interpolatedTime;
        final ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.height = (int) newHeight;
        layoutParams.width = (int) newWidth;
        targetView.requestLayout();
    }
}
