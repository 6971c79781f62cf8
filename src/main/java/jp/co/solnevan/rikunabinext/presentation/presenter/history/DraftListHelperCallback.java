/*
 * Handles the result of loading the member's drafts and turns it into a job search. On success
 * with a positive count, it collects each draft's rqmtId into a SearchCondition. When online and
 * no search is running, it starts searchJobs with DraftListHelper$2 to receive the jobs. Cancel,
 * error and empty results clear draftTask and update the fragment directly.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history;

import android.content.Context;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.DraftRqmtInfo;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.fragment.history.DraftListFragment;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

public class DraftListHelperCallback
  implements ApiTask.ApiTaskCallback<Draft>
{
  public final DraftListHelper helper;
  public final Context context;

  public DraftListHelperCallback(DraftListHelper paramDraftListHelper, Context paramContext)
  {
    this.helper = paramDraftListHelper;
    this.context = paramContext;
  }

  @Override
  public void onCancelled() {
    DraftListHelper draftListHelper = this.helper;
    // draftTask is cleared before the callback check, so a new draft load can start even when no
    // fragment is attached.
    draftListHelper.draftTask = null;
    if (draftListHelper.callback != null)
      ((DraftListFragment)draftListHelper.callback).setProgressVisible(false);
  }

  @Override
  public void onError(int paramInt1, int paramInt2)
  {
    DraftListHelper draftListHelper = this.helper;
    draftListHelper.draftTask = null;
    if (draftListHelper.callback != null) {
      ((DraftListFragment)draftListHelper.callback).setProgressVisible(false);
      ((DraftListFragment)draftListHelper.callback).updateEmptyView();
      if (((DraftListFragment)draftListHelper.callback).getEventListener() != null)
        ((DraftListFragment)draftListHelper.callback).getEventListener().onPageChanged(paramInt1, paramInt2);
    }
  }

  @Override
  public void onSuccess(Draft paramDraft)
  {
    DraftListHelper draftListHelper = this.helper;
    draftListHelper.draftTask = null;
    // A null draft, or a count of 0 or below, empties the list without searching; rqmtInfos is
    // read only when the count is positive.
    if ((paramDraft == null) || (paramDraft.count <= 0)) {
      if (draftListHelper.callback != null)
        ((DraftListFragment)draftListHelper.callback).setJobList(null);
    }
    else
    {
      SearchCondition localSearchCondition = new SearchCondition();
      for (DraftRqmtInfo localDraftRqmtInfo : paramDraft.rqmtInfos) {
        localSearchCondition.jobIds.add(localDraftRqmtInfo.rqmtId);
      }

      // Look up the drafted jobs, unless a search is already running
      if (draftListHelper.searchTask == null) {
        // When offline, the fragment shows its offline state and searchTask stays null, so a later
        // draft load can try again.
        if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(this.context)) {
          if (draftListHelper.callback != null)
            ((DraftListFragment)draftListHelper.callback).showOfflineState();
        } else {
          draftListHelper.searchTask = WebApiService.searchJobs(this.context, localSearchCondition,
                  new DraftListHelper$2(draftListHelper));
        }
      }
    }
  }
}
