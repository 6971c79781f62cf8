/*
 * Holds the drawing state for the spotter overlay: the highlight callback, a reusable path and a
 * paint set up once in the constructor.
 */
package app.spotter;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import manual.highlight.HighlightTarget;
import manual.highlight.ScreenHighlightTarget;

/**
 * スポッター表示描画担当
 */
public final
class SpotterDrawer {

    public final
    HighlightTarget callback;

    public final
    Path path;

    public final
    Paint paint;

    public
    SpotterDrawer(@NonNull CommonFragmentActivity context, ScreenHighlightTarget callback) {
        this.callback = callback;
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setColor(ContextCompat.getColor(context, R.color.black));
        this.paint.setAntiAlias(true);
        // Alpha 192 of 255 gives about 75% opacity to the black fill; it must follow setColor,
        // because setting the color replaces the alpha.
        this.paint.setAlpha(192);
    }

}
