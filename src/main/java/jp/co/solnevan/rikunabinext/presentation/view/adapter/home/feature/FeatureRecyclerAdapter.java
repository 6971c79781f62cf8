/*
 * Backs the home screen's feature list. items is the ordered row list, and getItem and
 * getItemCount read it directly. Each row's FeatureType both selects and builds its view holder,
 * and the shared click listener is handed to every holder it creates. Nothing here notifies
 * RecyclerView when items changes; that is left to whoever edits the list.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item.FeatureItem;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item.FeatureType;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.CommonRecyclerAdapter;

public class FeatureRecyclerAdapter extends CommonRecyclerAdapter {

    @NonNull
    public final List<FeatureItem> items;

    @NonNull
    final public Queue<Feature> pendingFeatures;

    @NonNull
    public OnFeatureItemClickListener clickListener;

    public FeatureRecyclerAdapter(@NonNull OnFeatureItemClickListener clickListener) {
        super(FeatureType.class);
        this.clickListener = clickListener;
        this.items = new ArrayList<>();

        // An unbounded, thread-safe FIFO from java.util.concurrent, created empty; it holds
        // Feature objects rather than rows.
        this.pendingFeatures = new LinkedBlockingQueue<>();
    }

    /**
     * アイテム項目を取得
     * @param position 参照位置
     * @return 項目
     */
    @NonNull
    @Override
    public AdapterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public CommonRecyclerViewHolder createHolder(@NonNull Enum viewType) {
        // viewType must be a FeatureType, or the cast throws ClassCastException.
        return ((FeatureType)viewType).createViewHolder(clickListener);
    }

    /**
     * 引数で表す種別の位置を取得
     * @param type
     * @return 未発見時-1
     */
    public final int indexOfType(FeatureType type) {
        // Scans from the end, so the last matching row wins: with PROGRESS at positions 1 and 3,
        // the result is 3. An empty list skips the loop and returns -1.
        for (int i = items.size() - 1; -1 < i; i--) {
            if (this.items.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
