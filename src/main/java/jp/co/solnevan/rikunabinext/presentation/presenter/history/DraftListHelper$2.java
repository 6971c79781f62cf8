/*
 * Receives the outcome of the job search started for drafts and pushes it into the draft list
 * fragment. Each callback first clears the helper's searchTask so a later draft load can start a
 * new search. The fragment is reached by casting the helper's callback, and every UI step is
 * skipped when that callback is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history;

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.fragment.history.DraftListFragment;

public class DraftListHelper$2 implements ApiTask.ApiTaskCallback
{
    public final DraftListHelper helper;

    public DraftListHelper$2(final DraftListHelper paramDraftListHelper) {
        helper = paramDraftListHelper;
    }

    @Override
    public void onCancelled() {
        final DraftListHelper draftListHelper = helper;
        draftListHelper.searchTask = null;
        if (draftListHelper.callback != null) {
            ((DraftListFragment) draftListHelper.callback).setProgressVisible(false);
        }
    }

    @Override
    public void onError(final int paramInt1, final int paramInt2) {
        final DraftListHelper draftListHelper = helper;
        draftListHelper.searchTask = null;
        if (draftListHelper.callback != null) {
            ((DraftListFragment) draftListHelper.callback).setProgressVisible(false);
            ((DraftListFragment) draftListHelper.callback).updateEmptyView();
            // Both error codes are forwarded unchanged to the history listener's onPageChanged,
            // but only when a listener is set.
            if (((DraftListFragment) draftListHelper.callback).getEventListener() != null) {
                ((DraftListFragment) draftListHelper.callback).getEventListener().onPageChanged(paramInt1, paramInt2);
            }
        }
    }

    @Override
    public void onSuccess(final Object paramObject) {
        final TotalSearchResult result = (TotalSearchResult) paramObject;
        final DraftListHelper draftListHelper = helper;
        draftListHelper.searchTask = null;
        // A null result resets the one-one flag even with no fragment attached. A non-null result
        // updates the flag and the list only when a fragment is present.
        if (result == null) {
            draftListHelper.oneOneEntryEnabled = false;
            if (draftListHelper.callback != null) {
                ((DraftListFragment) draftListHelper.callback).setJobList(null);
            }
        } else if (draftListHelper.callback != null) {
            draftListHelper.oneOneEntryEnabled = result.isEnabledOneOneEntryForm;
            ((DraftListFragment) draftListHelper.callback).setJobList(result.jobs);
        }
    }
}
