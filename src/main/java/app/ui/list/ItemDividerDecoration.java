/*
 * Draws a divider line, in the divider_background_base color, below RecyclerView items.
 * getItemOffsets reserves dividerHeight pixels under every item, and onDraw paints a rectangle
 * into that gap. The rectangle spans the parent's width inside its left and right padding.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.R;

/**
 * アイテム間に罫線を描画するDecoration
 */
public final class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint;
    public final int   dividerHeight;

    public ItemDividerDecoration(Context context) {
        dividerPaint  = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.divider_background_base));
        // A pixel size, used both for the reserved offset and for the rectangle height, so the two
        // always match.
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.height_line);
    }

    @Override public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                         @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Divider分のOffset追加
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left   = parent.getPaddingLeft();
        int right  = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // Stops one short of childCount, so the last attached child gets no line although its gap
        // is still reserved; with 3 children, lines follow children 0 and 1.
        for (int i = 0; i < childCount - 1; i++) {
            View         child  = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starting after the bottom margin places the rectangle in the offset space reserved
            // by getItemOffsets.
            int top    = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
