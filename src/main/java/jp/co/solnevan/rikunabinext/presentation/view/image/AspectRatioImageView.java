/*
 * Provides an image view whose height follows its width at a fixed width-to-height ratio, read
 * from two integer layout attributes. The constructor stores the ratio in an AspectRatioHelper.
 * onMeasure asks the helper for a replacement height spec before measuring. With no valid ratio,
 * the view measures like a normal image view.
 */
package jp.co.solnevan.rikunabinext.presentation.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Pair;

import jp.co.solnevan.rikunabinext.R;

/**
 * 縦横比を常に維持するImageView。
 */
public class AspectRatioImageView extends AppCompatImageView {

    @NonNull
    public final AspectRatioHelper ratioHelper;

    /**
     * Attribute index 0 is the width part and index 1 the height part, so values 16 and 9 give a
     * ratio of about 1.78. If either value is missing or not positive, the ratio is zero, which
     * turns the resizing off. With null attrs the ratio stays at its initial zero.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ratioHelper = new AspectRatioHelper();

        if (attrs != null) {
            TypedArray attributes = null;
            try {
                attributes = context.obtainStyledAttributes(attrs, R.styleable.b, 0, 0);
                int heightRatio = attributes.getInt(1, 0);
                int widthRatio = attributes.getInt(0, 0);
                if (heightRatio > 0 && widthRatio > 0) {
                    ratioHelper.setRatio((float) widthRatio / (float) heightRatio);
                } else {
                    ratioHelper.setRatio(0.0f);
                }
            } finally {
                // The typed array is recycled even if reading it throws.
                if (attributes != null) {
                    attributes.recycle();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a valid ratio, the width spec is kept and the height spec is replaced by an exact
        // one. super.onMeasure then runs with the replaced specs and may overwrite the measured
        // size set here.
        Pair<Integer, Integer> specs = ratioHelper.getSpecs(widthMeasureSpec);
        if (specs != null) {
            widthMeasureSpec = specs.first;
            heightMeasureSpec = specs.second;
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            );
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class AspectRatioHelper {

        public float ratio = 0.0f;

        public AspectRatioHelper() {
            // Do nothing.
        }

        /*package*/ void setRatio(float ratio) {
            this.ratio = ratio;
        }

        @Nullable
        /*package*/ Pair<Integer, Integer> getSpecs(int widthMeasureSpec) {
            if (isInvalidRatio()) {
                return null;
            }

            float width = MeasureSpec.getSize(widthMeasureSpec);
            // For a width of 320 and a ratio of 16/9 the height is 180.0, which the cast below
            // truncates to an int. An unspecified spec with size 0 gives a height of 0.
            float height = width / ratio;
            return new Pair<>(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY)
            );
        }

        private boolean isInvalidRatio() {
            // A zero or negative ratio counts as invalid, so getSpecs returns null and measuring
            // is left unchanged.
            return (Float.compare(ratio, 0.0f) <= 0);
        }
    }
}
