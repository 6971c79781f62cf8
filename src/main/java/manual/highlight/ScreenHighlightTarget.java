/*
 * Highlight target that records where its view sits on screen when it is built, and reports the
 * center of that rectangle either as is or shifted by the inherited offset.
 */
package manual.highlight;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenHighlightTarget extends HighlightTarget {
    public float clipPadding = 0.0F;
    public final RectF screenRect;

    public ScreenHighlightTarget(CommonFragmentActivity context, View view, ViewGroup group) {
        super(context, view, group);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "targetView");
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        float left = iArr[0];
        // With an on-screen origin of (10, 200) and a size of 100x40, the rect is (10, 200, 110,
        // 240) and its center is (60, 220). It is captured once, so later moves of the view are
        // not tracked.
        this.screenRect = new RectF(left, iArr[1], view.getWidth() + left, (float) iArr[1] + view.getHeight());
        // The clipPadding field stays 0. The dimension in pixels goes to the inherited clip rect
        // instead.
        setClipPadding(context.getResources().getDimensionPixelSize(R.dimen.manual_default_clipping_padding));
    }

    /** Center of the target on screen, without the offset. */
    public final PointF getCenterPoint() {
        RectF rect = this.screenRect;
        return new PointF(rect.centerX(), rect.centerY());
    }

    /** Center of the target on screen, shifted by the offset. */
    public final PointF getCenter() {
        RectF rect = this.screenRect;
        PointF offset = this.offset;
        // With center (60, 220) and offset (5, -10), this returns (65, 210), while getCenterPoint
        // still returns (60, 220).
        return new PointF(rect.centerX() + offset.x, rect.centerY() + offset.y);
    }
}
