/*
 * Handles a WebApiTask reply for a total search by updating the OmitNListFragment and then
 * forwarding to resultCallback. Every method first returns at once when helper.destroyed is set,
 * which leaves helper.task untouched. Otherwise each method ends by clearing helper.task so that
 * the next request can be tracked. An empty result goes to the recommendation list instead of
 * being forwarded.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;

public class SearchResultListHelper$5 implements WebApiTaskCallback {
    public final SearchResultListHelper helper;
    public final WebApiTaskCallback resultCallback;

    public SearchResultListHelper$5(SearchResultListHelper helper, WebApiTaskCallback resultCallback) {
        this.helper = helper;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCancelled() {
        if(this.helper.destroyed) {
            return;
        }

        if(this.helper.callback != null) {
            ((OmitNListFragment)this.helper.callback).hideProgressDialog();
            ((OmitNListFragment)this.helper.callback).hideReadMoreView();
            ((OmitNListFragment)this.helper.callback).hideFragmentProgress();
        }

        if(this.resultCallback != null) {
            this.resultCallback.onCancelled();
        }

        this.helper.task = null;
    }

    @Override
    public void onSuccess(Object o) {
        TotalSearchResult result = (TotalSearchResult) o;
        if(this.helper.destroyed) {
            return;
        }

        // A total of 0 asks the fragment for recommended jobs and stops paging. resultCallback is
        // not told in this case, so it only ever sees non-empty results.
        if(result.total == 0) {
            if(this.helper.callback != null) {
                ((OmitNListFragment)this.helper.callback).requestRecommendJobList();
                // This is set only when a callback exists, so with no fragment attached,
                // hasNextPage keeps its previous value.
                this.helper.hasNextPage = false;
            }

        } else {
            if(this.resultCallback != null) {
                this.resultCallback.onSuccess(result);
            }
        }

        this.helper.task = null;
    }

    @Override
    public void onError(WebApiTask.ErrorCode code, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        if(this.helper.destroyed) {
            return;
        }

        // The fragment hides its paging and progress views and shows both an error dialog with the
        // noren_error_api text and its error view, all before the error is passed on.
        if(this.helper.callback != null) {
            ((OmitNListFragment)this.helper.callback).hideReadMoreView();
            ((OmitNListFragment)this.helper.callback).showErrorDialog(((OmitNListFragment)this.helper.callback).getBaseActivity().getString(R.string.noren_error_api));
            ((OmitNListFragment)this.helper.callback).showErrorView();
            ((OmitNListFragment)this.helper.callback).hideFragmentProgress();
        }

        if(this.resultCallback != null) {
            this.resultCallback.onError(code, error);
        }

        this.helper.task = null;
    }
}
