/*
 * Draws a flat divider under list rows. Every child is given extra bottom space of one divider
 * height, and onDraw paints that space across the padded width for each attached child except the
 * last.
 */
package jp.co.solnevan.rikunabinext.presentation.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int dividerHeight;

    public SimpleDividerItemDecoration(Context context) {
        super();
        paint.setColor(ContextCompat.getColor(context, R.color.divider_background_base));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.height_line);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last attached child, whose reserved gap stays
        // unpainted.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's margin: a child bottom of 200 with bottom
            // margin 8 and divider height 2 paints from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
