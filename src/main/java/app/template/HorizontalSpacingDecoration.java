/*
 * Adds 10dp of padding before the first item and after the last item of the horizontal list. Every
 * other item gets zero offsets.
 */
package app.template;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamite.LoaderUtils;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        final int viewPosition = parent.getChildAdapterPosition(view);

        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        final int itemCount = (adapter != null) ? adapter.getItemCount() : 0;
        // lastIndex is 0 when the adapter is missing or empty. For example, with 5 items lastIndex
        // is 4.
        final int lastIndex = (itemCount == 0) ? 0 : (itemCount - 1);

        outRect.set(0, 0, 0, 0);

        // With a single item, position 0 takes this first branch, so that item gets only the left
        // padding and no right padding.
        if (viewPosition == 0) {
            outRect.left = LoaderUtils.dpToPx(view.getContext(), 10);
        } else if (viewPosition == lastIndex) {
            outRect.right = LoaderUtils.dpToPx(view.getContext(), 10);
        }
    }
}
