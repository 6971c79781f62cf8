/*
 * Holds the settings for placing a guide arrow: four margins, the arrow and target anchor points,
 * an optional offset and a rotation. The constructor fills each margin from one dimension resource
 * and starts the rotation at 90.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.arrow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import jp.co.solnevan.rikunabinext.R;

public final class ArrowInfo {
    public final RectF margins;
    /**
     * Both points start UNDEFINED until a caller picks a side.
     */
    public ArrowPoint arrowPoint = ArrowPoint.UNDEFINED;
    public ArrowPoint targetPoint = ArrowPoint.UNDEFINED;
    /**
     * Starts null, since nothing here sets it.
     */
    public Integer offset;
    public int rotation;

    public ArrowInfo(Context context) {
        margins = new RectF();

        final Resources resources = context.getResources();
        final float defaultMargins = resources.getDimensionPixelSize(R.dimen.manual_arrow_default_margin);
        setMargins(defaultMargins, defaultMargins, defaultMargins, defaultMargins);

        rotation = 90;
    }

    public final void setMargins(Float left, Float top, Float right, Float bottom) {
        // A null argument keeps that side's current margin, so one side can change without
        // touching the others.
        if (left != null) {
            margins.left = left;
        }

        if (top != null) {
            margins.top = top;
        }

        if (right != null) {
            margins.right = right;
        }

        if (bottom != null) {
            margins.bottom = bottom;
        }
    }
}
