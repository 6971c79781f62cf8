/*
 * Bridges an ApiTask reply to the helper's callback. Each of the three methods checks that
 * helper.callback is set and casts it to OmitNListFragment, and none of them changes helper state
 * or passes the result on.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import java.util.List;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;

public class SearchResultListHelper$2 implements ApiTask.ApiTaskCallback {
    public final SearchResultListHelper helper;

    public SearchResultListHelper$2(SearchResultListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object o) {
        // The reply is expected to be a List; any other type makes this cast throw
        // ClassCastException.
        List result = (List) o;
        if(this.helper.callback != null) {
            OmitNListFragment fragment = (OmitNListFragment)this.helper.callback;
        }

    }

    @Override
    public void onCancelled() {
        if(this.helper.callback != null) {
            Objects.requireNonNull((OmitNListFragment)this.helper.callback);
        }

    }

    @Override
    public void onError(int code, int detail) {
        if(this.helper.callback != null) {
            Objects.requireNonNull((OmitNListFragment)this.helper.callback);
        }

    }
}
