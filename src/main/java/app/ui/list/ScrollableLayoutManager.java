/*
 * verticalScrollEnabled is final and always true, so vertical scrolling depends only on
 * LinearLayoutManager; the flag could only ever turn scrolling off.
 */
package app.ui.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 縦スクロール可否のフラグを持つLinearLayoutManager。
 */
public final class ScrollableLayoutManager extends LinearLayoutManager {
    public final boolean  verticalScrollEnabled;

    public ScrollableLayoutManager(Context context) {
        super(context);
        verticalScrollEnabled = true;
    }

    @Override public final boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
