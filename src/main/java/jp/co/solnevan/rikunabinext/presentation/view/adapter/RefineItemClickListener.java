/*
 * Handles a tap on a refine row outside section mode. It builds a middle job type list fragment
 * for the tapped item's category code and carries over the current fragment's swipe-back setting.
 * It then hands the new fragment to the current fragment's listener to attach.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.os.Bundle;
import android.view.View;

import jp.co.solnevan.rikunabinext.data.entity.db.RefineInterface;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeJobTypeListFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineMiddleJobTypeListFragment;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

public class RefineItemClickListener implements View.OnClickListener {
    public final RefineAssistAdapter adapter;
    public final RefineInterface refineItem;

    public RefineItemClickListener(RefineAssistAdapter adapter, RefineInterface refineInterface) {
        this.adapter = adapter;
        this.refineItem = refineInterface;
    }

    @Override
    public void onClick(View v) {
        // Without a callback no screen opens, but the adapter is still redrawn.
        if (this.adapter.callback != null) {
            RefineInterface refineItem = this.refineItem;
            RefineLargeJobTypeListFragment largeJobTypeFragment = (RefineLargeJobTypeListFragment) this.adapter.callback;
            String categoryCode = refineItem.getCategoryCode();
            boolean swipeBackEnabled = largeJobTypeFragment.isSwipeBackEnabled();
            // 選択した大分類の中分類一覧画面へ遷移する
            RefineMiddleJobTypeListFragment middleJobTypeFragment = new RefineMiddleJobTypeListFragment();
            Bundle bundle = new Bundle();
            // The category code and the swipe-back flag go into the bundle through this helper
            // before the bundle is set as the new fragment's arguments.
            SearchResultHopeRegister.putFragmentArguments(bundle,
                    new RefineMiddleJobTypeListFragment.FragmentArguments(categoryCode, swipeBackEnabled));
            middleJobTypeFragment.setArguments(bundle);
            largeJobTypeFragment.listener.attachFragment(middleJobTypeFragment);
        }
        this.adapter.notifyDataSetChanged();
    }
}
