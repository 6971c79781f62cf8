/*
 * Rounds the top corners of each bitmap Picasso passes to transform, keeps the bottom corners
 * square, and returns a new ARGB_8888 bitmap of the same size. roundCorners paints a
 * rounded-rectangle mask and squares off its bottom half, then draws the source through SRC_IN.
 * The source is recycled when a different bitmap is returned, as Picasso's Transformation contract
 * requires.
 */
package app.belritra;

import com.squareup.picasso.Transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.common.BottomPosition;
import kotlin.jvm.internal.Intrinsics;
import app.image.LoaderTaskBundle;

import java.util.EnumSet;

import jp.co.solnevan.rikunabinext.R;

/**
 * 画像の上側の角を丸くする処理のクラスです。
 * Transforms a bitmap into one with rounded top corners; the bottom corners stay square.
 */
public final class RoundedBitmapTransformation implements Transformation {

    /**
     * Read only for its Resources when decoding the fallback drawable.
     */
    public final GalvaNixDialogFragment target;
    public final int cornerRadius;

    public RoundedBitmapTransformation(GalvaNixDialogFragment target, int cornerRadius) {
        this.target = target;
        this.cornerRadius = cornerRadius;
    }

    @NonNull
    public Bitmap roundCorners(Bitmap source) {
        Bitmap input = source;
        if (source == null) {
            input = BitmapFactory.decodeResource(target.getResources(), R.drawable.tutorial_history);
        }
        RectF inputRect = new RectF((float) 0, (float) 0, (float) input.getWidth(), (float) input.getHeight());
        // Only its width and height are used, as the x and y corner radii.
        RectF outputRect = new RectF((float) 0, (float) 0, (float) cornerRadius, (float) cornerRadius);
        EnumSet<BottomPosition> bottomSet = EnumSet.of(BottomPosition.BOTTOM_LEFT, BottomPosition.BOTTOM_RIGHT);
        Rect destRect = new Rect(0, 0, input.getWidth(), input.getHeight());
        // Only the bitmap, rect and bounds fields are read below.
        LoaderTaskBundle params = new LoaderTaskBundle(input, destRect, inputRect, 20);
        float width = inputRect.width();
        float height = inputRect.height();
        // Example: a 600x400 bitmap gives 300x200 quarters, placed at (0,200) and (300,200).
        float halfWidth = width / (float) 2;
        float halfHeight = height / (float) 2;
        Bitmap output = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawRoundRect((float) 0, (float) 0, width, height, outputRect.width(), outputRect.height(), paint);
        // fill the bottom quarters so that only the top corners stay rounded
        for (BottomPosition specialSide : bottomSet) {
            RectF rectF = new RectF((float) 0, (float) 0, halfWidth, halfHeight);
            rectF.offsetTo((specialSide.right ? halfWidth : 0), halfHeight);
            canvas.drawRect(rectF, paint);
        }
        // SRC_IN keeps source pixels only where the mask is opaque, so the rounded top corners
        // become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap((Bitmap) params.bitmap, (Rect) params.rect, (RectF) params.bounds, paint);
        // A null source, or one that is itself the output, is not recycled.
        if (!Intrinsics.areEqual(source, output)
                && source != null) {
            source.recycle();
        }
        return output;
    }


    @Override
    public Bitmap transform(Bitmap source) {
        return roundCorners(source);
    }

    /** One key for every size, per radius; the loader adds the size to its cache key. */
    @Override
    public String key() {
        return "GalvaNixDialogImage-" + cornerRadius;
    }
}
