/*
 * Base for drawing the dimmed background of a manual overlay and for hit-testing touches against
 * it. The constructor prepares one path and an anti-aliased black paint at alpha 192 of 255, about
 * 75% opaque. Subclasses draw with the path and paint passed in, and use the clipping info to
 * decide whether a touch lies outside.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.ClippingInfo;

/**
 * A helper class to draw ManualView background.
 */
public abstract class BackgroundDrawer<T extends ClippingInfo> {
    public final Paint paint;
    public final T clippingInfo;
    public final Path path;

    public BackgroundDrawer(Context context, T clippingInfo) {
        this.clippingInfo = clippingInfo;
        path = new Path();
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.black));
        paint.setAntiAlias(true);
        paint.setAlpha(192);
    }

    public abstract void drawBackground(Canvas canvas, T viewInfo, Path path, Paint paint);

    public abstract boolean isTouchOutside(MotionEvent event, T viewInfo);
}
