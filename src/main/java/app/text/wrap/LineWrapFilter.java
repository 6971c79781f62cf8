/*
 * Input filter that rewrites inserted text, measured with the TextView's paint, into lines that
 * fit between the view's compound paddings.
 */
package app.text.wrap;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public final class LineWrapFilter implements InputFilter {
    public final TextView textView;

    public LineWrapFilter(TextView textView) {
        this.textView = textView;
    }

    /** Inserts a line break wherever the text would grow wider than the view's content area. */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int next;
        TextView view = this.textView;
        TextPaint paint = view.getPaint();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // This is the width left after removing both compound paddings; each measurement is
        // compared against it as a float.
        int availableWidth = (view.getWidth() - view.getCompoundPaddingRight()) - view.getCompoundPaddingLeft();
        int lineStart = start;
        for (int index = lineStart; index < end; index = next) {
            next = index + 1;
            // Measures from lineStart through the current char; with 30 px chars and 100 px
            // available, index 3 measures 120, so chars 0 to 2 are emitted with a break and index
            // 3 starts the next line.
            if (Layout.getDesiredWidth(source, lineStart, next, paint) > ((float) availableWidth)) {
                spannableStringBuilder.append(source.subSequence(lineStart, index));
                spannableStringBuilder.append("\n");
                lineStart = index;
            } else if (source.charAt(index) == 10) {
                spannableStringBuilder.append(source.subSequence(lineStart, index));
                lineStart = index;
            }
        }
        // Flushes whatever remains after the last break.
        if (lineStart < end) {
            spannableStringBuilder.append(source.subSequence(lineStart, end));
        }
        return spannableStringBuilder;
    }
}
