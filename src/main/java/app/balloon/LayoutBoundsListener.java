/*
 * Waits for a global layout pass in which the view has been placed, then passes its bounds to the
 * BalloonView once.
 */
package app.balloon;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;

// レイアウト確定後に対象ビューの矩形を BalloonView へ渡すリスナー
public final class LayoutBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final BalloonView layoutHolder;

    public LayoutBoundsListener(View view, BalloonView layoutHolder) {
        super();
        this.view = view;
        this.layoutHolder = layoutHolder;
    }

    @Override
    public final void onGlobalLayout() {
        // X and Y must both be nonzero. Until then the listener stays registered and checks again
        // on the next layout pass.
        if (this.view.getY() != 0.0f && this.view.getX() != 0.0f) {
            this.layoutHolder.setTargetRect(
                    new RectF((float)this.view.getLeft(), (float)this.view.getTop(), (float)this.view.getRight(), (float)this.view.getBottom()));
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        }
    }

}
