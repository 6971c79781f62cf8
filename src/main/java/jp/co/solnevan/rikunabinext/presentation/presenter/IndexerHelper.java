/*
 * Keeps a small "current / total" counter over a ListView up to date. The constructor finds the
 * counter views and installs itself as the list's scroll listener, and it passes every scroll
 * event on to the listener it was given. Scrolling updates the current number from the visible
 * rows, and alpha animations brighten the counter while scrolling and dim it when idle. setCount()
 * is the usual way to start the counter for a new list, and release() hands scroll events back to
 * the listener given at construction.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;

/**
 * 表示件数を補助するindexerのためのHelperクラス<br/>
 * 受け取った、{@link ViewGroup}の以下のIDを通して件数表示を操作する<br/>
 * (1) R.id.indexer - 表示制御<br/>
 * (2) R.id.indexer_index ({@link android.widget.TextView}) - 現在の件数<br/>
 * (3) R.id.indexer_max_count ({@link android.widget.TextView}) - 最大件数<br/>
 */
public class IndexerHelper implements AbsListView.OnScrollListener {

    /**
     * Always non-null once constructed, since the ViewHolder constructor throws if the layout
     * lacks any of the counter views.
     */
    @NonNull
    public IndexerHelper.ViewHolder viewHolder;

    /**
     * The list being tracked. Its header and footer counts are used in the index calculation.
     */
    public ListView listView;

    /**
     * スクロールの通知を受け取るListener<br/>
     * {@code null}の場合は、{@link #onScroll(android.widget.AbsListView, int, int, int)}の通知を転送しない<br/>
     */
    @Nullable
    public AbsListView.OnScrollListener scrollListener;

    /**
     * Set only by release(). After it is set, scroll callbacks, setVisibility and setCount return
     * without doing anything.
     */
    public boolean released;

    /** current index */
    public int currentIndex;

    /**
     * Finds the counter views inside the given parent and fails fast if any of them is missing.
     */
    public static final class ViewHolder {
        public @NonNull View root;
        public TextView indexView;
        public TextView maxCountView;

        /**
         * indexer is searched in the parent, and the two TextViews are searched only inside
         * indexer.
         */
        private ViewHolder(View parent) {
            root = parent.findViewById(R.id.indexer);
            if (root == null) {
                throw new RNNRuntimeException("Indexer is not defined...");
            }
            indexView = (TextView) root.findViewById(R.id.indexer_index);
            maxCountView = (TextView) root.findViewById(R.id.indexer_max_count);
            if (indexView == null || maxCountView == null) {
                throw new RNNRuntimeException("Illegal layout for Indexer...");
            }
        }
    }

    /**
     * Replaces any scroll listener already set on listView. Events are forwarded to scrollListener
     * instead, so it should be the listener that was there before.
     */
    public IndexerHelper(ViewGroup parent, ListView listView, @Nullable final AbsListView.OnScrollListener scrollListener) {
        this.viewHolder = new ViewHolder(parent);
        // 初期化時は非表示
        viewHolder.root.setVisibility(View.GONE);

        this.listView = listView;
        this.scrollListener = scrollListener;
        listView.setOnScrollListener(this);
        released = false;
        this.currentIndex = 0;
    }

    /**
     * Helperクラスを破棄する<br/>
     * 以降、本Helperクラスは動作しない<br/>
     * {@link ListView}の{@link android.widget.AbsListView.OnScrollListener}は、
     * このHelperの設定前の{@link android.widget.AbsListView.OnScrollListener}に戻される<br/>
     */
    public void release() {
        // Puts scrollListener back on the list before clearing the field, then hides the counter
        // and stops any running fade.
        released = true;

        listView.setOnScrollListener(scrollListener);
        scrollListener = null;

        viewHolder.root.setVisibility(View.GONE);
        viewHolder.root.clearAnimation();
    }

    /**
     * Fades from full to 0.3 alpha over delay milliseconds and holds the end state. With a delay
     * of 0, the counter is dimmed at once. A hidden (GONE) counter is skipped.
     */
    public final void fadeIndexer(long delay) {
        if (viewHolder.root.getVisibility() == View.GONE) {
            return;
        }

        AlphaAnimation a = new AlphaAnimation(1.0f, 0.3f);
        a.setDuration(delay);
        a.setFillAfter(true);
        viewHolder.root.startAnimation(a);
    }

    public void setVisibility(int visible) {
        if (released) {
            return;
        }
        // The animation is cleared first so that a held dim or bright state does not stay on the
        // new visibility.
        viewHolder.root.clearAnimation();
        viewHolder.root.setVisibility(visible);
    }

    /**
     * The counter becomes visible but is dimmed straight away; scrolling brightens it.
     */
    public void show() {
        viewHolder.root.setVisibility(View.VISIBLE);
        fadeIndexer(0);
    }

    /**
     * 一覧の最大数を設定する<br/>
     * このメソッドでは、index表示も初期化する<br/>
     * @param count 一覧の最大数
     */
    public void setCount(int count) {
        // A count of 0 or less hides the counter, but the text is still set. For example,
        // setCount(0) leaves "0" as the total and 1 as the index, hidden.
        if (released) {
            return;
        }

        if (count <= 0) {
            viewHolder.root.setVisibility(View.GONE);
        } else {
            viewHolder.root.setVisibility(View.VISIBLE);
        }
        viewHolder.maxCountView.setText(String.valueOf(count));
        setIndex(1);
        fadeIndexer(0);
    }

    /**
     * Also called from onScroll and setCount. Keeps currentIndex in step with the shown text.
     */
    public void setIndex(int index) {
        viewHolder.indexView.setText(String.valueOf(index));
        currentIndex = index;
    }

    /**
     * Changes only the total text; unlike setCount it does not touch visibility or the index.
     */
    public void setMaxCount(int maxCount) {
        viewHolder.maxCountView.setText(String.valueOf(maxCount));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (released) {
            return;
        }

        // monitoring
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // calculate the index
        int count = firstVisibleItem + visibleItemCount;
        int index = 0;
        if (count == totalItemCount) {
            index = count - (listView.getHeaderViewsCount() + listView.getFooterViewsCount());
        } else {
            index = count - listView.getHeaderViewsCount();
        }
        setIndex(index);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (released) {
            return;
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        // When scrolling stops, the counter fades to 0.3 alpha over 500 ms. While scrolling, a
        // counter that is not GONE comes back to full alpha in 100 ms and stays there.
        if (scrollState == SCROLL_STATE_IDLE) {
            fadeIndexer(500);
        } else if (viewHolder.root.getVisibility() != View.GONE) {
            AlphaAnimation a = new AlphaAnimation(0.3f, 1.0f);
            a.setDuration(100);
            a.setFillAfter(true);
            viewHolder.root.startAnimation(a);
        }
    }
}
