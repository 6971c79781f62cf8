/*
 * Keeps the text exactly as callers passed it, while the screen shows the form produced by its
 * LineWrapFilter. setText records the text and buffer type before TextView applies its filters.
 * getText and length answer from that record, and onLayout reapplies it whenever the view's bounds
 * change.
 */
package jp.co.solnevan.rikunabinext.presentation.view.text;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.text.wrap.LineWrapFilter;

public class WrapTextView extends AppCompatTextView {

    public CharSequence wrappedText;

    public TextView.BufferType bufferType = BufferType.NORMAL;

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces the whole filter array, so filters set from XML attributes are
        // dropped in favour of this single one.
        InputFilter[] filters = new InputFilter[]{new LineWrapFilter(this)};
        setFilters(filters);
    }

    // レイアウト時に保持しているテキストを設定し直す
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reapplies the stored text so the filter runs again after a layout pass that changes the bounds.
        if (changed) {
            setText(wrappedText, bufferType);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        wrappedText = text;
        bufferType = type;
        super.setText(text, type);
    }

    /**
     * Sets the text to wrap; with animation the new text fades in.
     */
    public final void setWrappedText(CharSequence text, boolean animation) {
        setText(text);
        if (animation) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    @Override
    public CharSequence getText() {
        return wrappedText;
    }

    @Override
    public final int length() {
        return wrappedText.length();
    }
}
