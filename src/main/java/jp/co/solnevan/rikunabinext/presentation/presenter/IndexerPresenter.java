/*
 * Holds the current number and the total for a counter and writes each to its TextView when one
 * was found.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;

public final class IndexerPresenter {

    public TextView indexView;
    public TextView maxCountView;

    public int index;
    public int maxCount;

    /**
     * The text views are looked up straight in parent. A missing id leaves the view null, and the
     * setters below still store the value but skip the text update.
     */
    public IndexerPresenter(final @NonNull View parent) {
        parent.findViewById(R.id.indexer);

        indexView = (TextView) parent.findViewById(R.id.indexer_index);
        maxCountView = (TextView) parent.findViewById(R.id.indexer_max_count);
    }

    public final void setIndex(int index) {
        this.index = index;
        if (indexView != null) {
            indexView.setText(String.valueOf(index));
        }
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (maxCountView != null) {
            maxCountView.setText(String.valueOf(maxCount));
        }
    }
}
