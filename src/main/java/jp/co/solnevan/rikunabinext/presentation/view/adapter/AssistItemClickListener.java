/*
 * Handles a tap on a job-type row of the refine list in section mode. It toggles that job type in
 * the host fragment's search condition, tells the fragment's listener about the changed condition,
 * logs one event and redraws the adapter. The selected flag and the item are fixed when the
 * listener is built during binding. Each redraw therefore installs a fresh listener carrying the
 * current state.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.entity.db.RefineInterface;
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto;
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeJobTypeListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public class AssistItemClickListener implements View.OnClickListener {
    public final RefineAssistAdapter adapter;
    public final RefineInterface refineItem;
    /**
     * Selection state of the row at bind time; true leads to removal and false to addition.
     */
    public final boolean selected;

    public AssistItemClickListener(RefineAssistAdapter adapter, boolean selected, RefineInterface refineInterface) {
        this.adapter = adapter;
        this.selected = selected;
        this.refineItem = refineInterface;
    }

    @Override
    public void onClick(View v) {
        CommonRefineFragment commonRefineFragment;
        BaseEventTracker baseEventTracker = SCEvents.N_LIST.occupationSearchSelectBoxAction;
        // With no callback the condition is left alone, yet the list is still redrawn below. The
        // callback must be a RefineLargeJobTypeListFragment and the item a JobTypeDto, since both
        // are cast.
        if (this.adapter.callback != null) {
            RefineInterface refineItem;
            if (this.selected) {
                refineItem = this.refineItem;
                CommonRefineFragment commonRefineFragment2 = (RefineLargeJobTypeListFragment) this.adapter.callback;
                SearchConditionHelper.removeJobTypes(commonRefineFragment2.getHostActivity(), commonRefineFragment2.searchCondition, (JobTypeDto) refineItem);
                commonRefineFragment2.listener.onSearchConditionChanged(commonRefineFragment2.searchCondition);
                SCLog.trackEvent(commonRefineFragment2.getHostActivity(), baseEventTracker);
            } else {
                refineItem = this.refineItem;
                commonRefineFragment = (RefineLargeJobTypeListFragment) this.adapter.callback;
                SearchConditionHelper.addJobTypes(commonRefineFragment.searchCondition, (JobTypeDto) refineItem);
                // Only the add path consolidates the condition, and it does so after adding and
                // before the listener sees it.
                SearchConditionHelper.consolidateConditions(commonRefineFragment.getHostActivity(), commonRefineFragment.searchCondition);
                commonRefineFragment.listener.onSearchConditionChanged(commonRefineFragment.searchCondition);
                SCLog.trackEvent(commonRefineFragment.getHostActivity(), baseEventTracker);
            }
        }
        // Redraw so the rows rebind with the new selection and get new listeners.
        this.adapter.notifyDataSetChanged();
    }
}
