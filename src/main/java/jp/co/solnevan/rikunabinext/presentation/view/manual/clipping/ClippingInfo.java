/*
 * Base for the geometry that shapes a cut-out mask and its arrow. The constructor sets bounds to
 * the anchor view's size at that moment, so an anchor that is not yet laid out gives an empty
 * rectangle. Subclasses supply the hit tests, the update step and the arrow position.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.clipping;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.CallSuper;

import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint;

/**
 * A base class containing arguments to update a mask and an arrow.
 */
public abstract class ClippingInfo {
    /**
     * Reference point for the mask and the arrow.
     */
    public final RectF bounds;

    /**
     * The area to erase from mask.
     */
    public final RectF clipRect;
    public final View view;
    public boolean isClipEnabled;
    public boolean isInverted;
    /**
     * Starts at the origin (0, 0) until something sets it.
     */
    public PointF anchorPoint;

    public ClippingInfo(Context context, View view, View anchorView) {
        this.view = view;
        anchorPoint = new PointF();
        bounds = new RectF(0, 0, anchorView.getWidth(), anchorView.getHeight());
        clipRect = new RectF();
    }

    public abstract boolean intersects(RectF targetRect);

    public abstract boolean contains(RectF targetRect);

    public abstract void update();

    public abstract PointF calculateArrowPoint(ArrowPoint anchor, RectF targetRect, RectF arrowRect);

    @CallSuper
    public final void setUniformInset(float inset) {
        setInsets(inset, inset, inset, inset);
    }

    @CallSuper
    public void setInsets(Float left, Float top, Float right, Float bottom) {
        // A null side keeps its current value. setUniformInset passes one value to all four sides,
        // so 8 sets left, top, right and bottom of clipRect all to 8.
        if (left != null && clipRect.left != left) {
            clipRect.left = left;
        }

        if (top != null && clipRect.top != top) {
            clipRect.top = top;
        }

        if (right != null && clipRect.right != right) {
            clipRect.right = right;
        }

        if (bottom != null && clipRect.bottom != bottom) {
            clipRect.bottom = bottom;
        }
    }
}
