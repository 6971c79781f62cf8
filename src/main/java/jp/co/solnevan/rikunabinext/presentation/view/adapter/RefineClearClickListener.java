/*
 * Handles the clear button of a refine row. It removes the row's large job type from the host
 * fragment's search condition, notifies the fragment's listener and redraws the adapter.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.entity.db.RefineInterface;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeJobTypeListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;

public class RefineClearClickListener implements View.OnClickListener {
    public final RefineAssistAdapter adapter;
    public final RefineInterface refineItem;

    public RefineClearClickListener(RefineAssistAdapter adapter, RefineInterface refineInterface) {
        this.adapter = adapter;
        this.refineItem = refineInterface;
    }

    @Override
    public void onClick(View v) {
        // The item must be a LargeJobTypeDto and the callback a RefineLargeJobTypeListFragment. No
        // event is logged on this path.
        if (this.adapter.callback != null) {
            RefineInterface refineItem = this.refineItem;
            CommonRefineFragment commonRefineFragment = (RefineLargeJobTypeListFragment) this.adapter.callback;
            SearchConditionHelper.removeLargeJobType(commonRefineFragment.searchCondition, (LargeJobTypeDto) refineItem);
            commonRefineFragment.listener.onSearchConditionChanged(commonRefineFragment.searchCondition);
        }
        // Runs even with no callback, so the row rebinds and the clear button follows the
        // selection.
        this.adapter.notifyDataSetChanged();
    }
}
