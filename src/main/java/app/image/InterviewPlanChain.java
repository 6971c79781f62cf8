/*
 * Shows a bitmap that, unless it came from memory or fading is off, fades in over a placeholder
 * for 200 ms. Draw scales the bitmap's alpha by the share of that time that has passed, then drops
 * the placeholder once the time is up. Bounds, alpha and color filter changes go to the
 * placeholder too, so it matches the bitmap during the fade. Debug mode adds a corner triangle in
 * the load source's color.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Bitmap drawable that fades in over its placeholder and can draw a debug
 * corner marker colored by where the image was loaded from.
 */
public final class InterviewPlanChain extends BitmapDrawable {
    public static final Paint DEBUG_PAINT = new Paint();
    private static final float FADE_DURATION = 200f; // ms

    public final boolean showDebug;
    public final float density;
    public final TrackingEvents loadedFrom;

    public Drawable placeholder;

    public long startTime;
    public boolean animating;
    public int alpha = 0xFF;

    public InterviewPlanChain(Context context, Bitmap bitmap, Drawable placeholder,
            TrackingEvents loadedFrom, boolean noFade, boolean debugging) {
        super(context.getResources(), bitmap);

        this.showDebug = debugging;
        this.density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;


        // Images from memory, or with noFade set, skip the fade: placeholder stays null and
        // animating stays false, so draw paints the bitmap at once.
        boolean fade = loadedFrom != TrackingEvents.MEMORY && !noFade;
        if (fade) {
            this.placeholder = placeholder;
            animating = true;
            startTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Builds a right triangle with its right angle at a and both legs width pixels long, along x
     * and y; the path is left open and the fill closes it.
     */
    public static Path createTrianglePath(Point a, int width) {
        Point b = new Point(a.x + width, a.y);
        Point c = new Point(a.x, a.y + width);

        Path path = new Path();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!animating) {
            super.draw(canvas);
        } else {
            // Example: 50 ms after construction this is 0.25, so with alpha 255 the bitmap is
            // drawn at 63 over the placeholder.
            float normalized = (SystemClock.uptimeMillis() - startTime) / FADE_DURATION;
            if (normalized >= 1f) {
                animating = false;
                placeholder = null;
                super.draw(canvas);
            } else {
                if (placeholder != null) {
                    placeholder.draw(canvas);
                }
                int partialAlpha = (int) (alpha * normalized);
                super.setAlpha(partialAlpha);
                super.draw(canvas);
                // Restores the stored alpha so the partial value used for this frame does not
                // persist.
                super.setAlpha(alpha);
            }
        }

        if (showDebug) {
            Paint debugPaint = DEBUG_PAINT;
            debugPaint.setColor(Color.WHITE);
            // A white 16 dp triangle under a colored 15 dp one leaves a 1 dp white edge; at
            // density 2 these are 32 and 30 pixels.
            Path path = createTrianglePath(new Point(0, 0), (int) (16 * density));
            canvas.drawPath(path, debugPaint);

            debugPaint.setColor(loadedFrom.color);
            path = createTrianglePath(new Point(0, 0), (int) (15 * density));
            canvas.drawPath(path, debugPaint);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (placeholder != null) {
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Kept so fade frames scale toward the caller's alpha rather than full opacity.
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (placeholder != null) {
            placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }

}
