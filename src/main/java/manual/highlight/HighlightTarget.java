/*
 * Base state for a highlighted view: the view itself, an offset that callers can change, bounds
 * covering the given group, a clip rect and two flags. A subclass fills in the clip rect through
 * setClipPadding.
 */
package manual.highlight;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class HighlightTarget {

    public final View targetView;
    public final PointF offset;
    public final RectF bounds;
    public final RectF clipRect;
    public boolean isSelected;
    public boolean isDisplayed;

    public HighlightTarget(CommonFragmentActivity context, View targetView, ViewGroup group) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        this.targetView = targetView;
        this.offset = new PointF();
        // Reads the group's size at construction time; if the group is not laid out yet, both are
        // 0 and the bounds are empty. group is not checked for null.
        this.bounds = new RectF(0, 0, group.getWidth(), group.getHeight());
        this.clipRect = new RectF();
    }

    /** Sets every side of the clip rect to the given value. */
    public final void setClipPadding(float f) {
        RectF rect = this.clipRect;
        // Each side is written only when it differs from f; after the four checks every side
        // equals f.
        if (rect.left == f ? false : true) {
            rect.left = f;
        }

        if (rect.top == f ? false : true) {
            rect.top = f;
        }

        if (rect.right == f ? false : true) {
            rect.right = f;
        }

        if (rect.bottom == f ? false : true) {
            rect.bottom = f;
        }
    }
}
