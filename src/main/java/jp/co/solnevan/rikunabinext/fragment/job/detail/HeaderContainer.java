/*
 * Slides a header row up and down by making its top margin negative. A margin of 0 means fully
 * shown, and a margin of -height means fully hidden. `moveUp` and `moveDown` shift the margin step
 * by step from scroll offsets. `slideTo` plays a short translate animation and can snap the margin
 * to either end when it finishes. All methods cast the layout params to `MarginLayoutParams`, so
 * the parent must supply margin-aware params.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 案件詳細画面のHeaderエリアを含めたLayout
 * WebView全画面表示時にHeaderエリアをアニメーションで隠す
 */
public class HeaderContainer extends LinearLayout {

    public HeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TopMarginを調整して、ヘッダエリアを上下させる
     */
    public void moveDown(float offset) {
        // Nothing to reveal once the margin is already 0 or above.
        if (isExpanded()) {
            return;
        }

        ViewGroup.LayoutParams p = this.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) p;
        // Only half the offset is applied. Example: margin -100 and offset 60 give -70; margin -20
        // and offset 60 give 10, which is clamped to 0.
        float yOffset = offset / 2;
        int position = (int) (layoutParams.topMargin + yOffset);
        if (position > 0) {
            position = 0;
        }
        layoutParams.topMargin = position;
        this.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * TopMarginを下げて、WebViewを全画面にする
     */
    public void moveUp(float offset) {
        if (isHidden()) {
            return;
        }

        ViewGroup.LayoutParams p = this.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) p;
        // The cast binds before the multiplication, so the fraction is dropped first: 10.7 becomes
        // 10, then 20.
        int yOffset = (int) offset * 2;
        // The absolute value of the margin is the height already hidden. Example: margin -30 plus
        // 20 gives 50, so the margin becomes -50, and no hidden amount can go past the view
        // height.
        int position = Math.abs(layoutParams.topMargin) + yOffset;

        if (position > this.getHeight()) {
            position = this.getHeight();
        }

        layoutParams.topMargin = -(position);
        this.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * ヘッダエリアをアニメーションで移動し、withEndならば終了時にTopMarginを確定させる
     */
    public void slideTo(final float yOffset, boolean withEnd, final ViewGroup.MarginLayoutParams layoutParams) {
        if (isHidden() || isExpanded()) {
            return;
        }

        // A `TranslateAnimation` only moves the drawn pixels and leaves the layout as it is.
        // Without `withEnd`, the header snaps back to its margin position after 200 ms.
        TranslateAnimation anim = new TranslateAnimation(
                0, 0,
                0, yOffset
        );
        anim.setDuration(200);
        if (withEnd) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Exactly 0 snaps the header fully open; any other offset snaps it fully
                    // hidden, whatever its size.
                    if (Float.compare(yOffset, 0F) == 0) {
                        layoutParams.topMargin = 0;
                    } else {
                        layoutParams.topMargin = -(HeaderContainer.this.getHeight());
                    }
                    HeaderContainer.this.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        this.startAnimation(anim);
    }

    /**
     * ヘッダエリアが見えないときにtrue
     */
    public boolean isHidden() {
        ViewGroup.LayoutParams p = this.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) p;
        // Before layout, the height is 0, so a margin of 0 counts as both hidden and expanded, and
        // `slideTo` does nothing.
        return Math.abs(layoutParams.topMargin) >= this.getHeight();
    }

    /**
     * ヘッダエリアが見えてるときにtrue
     */
    public boolean isExpanded() {
        ViewGroup.LayoutParams p = this.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) p;
        return layoutParams.topMargin >= 0;
    }

    /**
     * ヘッダエリアを元の位置に戻す
     */
    public void resetPosition() {
        ViewGroup.LayoutParams p = this.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) p;
        // Restores the shown state immediately, without animation.
        layoutParams.topMargin = 0;
        this.setLayoutParams(layoutParams);
        invalidate();
    }
}
