/*
 * Configures a RecyclerView entirely in its constructor. It installs a ScrollableLayoutManager
 * built from the same context and adds one ItemDividerDecoration, so each instance inflated from a
 * layout already has both.
 */
package jp.co.solnevan.rikunabinext.presentation.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ItemDividerDecoration;
import app.ui.list.ScrollableLayoutManager;

import java.util.ArrayList;

/**
 * 共通のRecyclerViewリストクラス
 */
public class RecyclerListView extends RecyclerView {
    public RecyclerListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ArrayList<String> stuff = new ArrayList<>();

        if (attrs != null) {
            for (int i = 0 ; i < attrs.getAttributeCount() ; i++) {
                stuff.add(attrs.getAttributeName(i));
            }
        }

        // The layout manager has to be set here, because a RecyclerView without one lays out no
        // items.
        setLayoutManager(new ScrollableLayoutManager(context));

        // 区切りを挿入
        ItemDividerDecoration itemDecoration = new ItemDividerDecoration(context);
        addItemDecoration(itemDecoration);
    }
}
