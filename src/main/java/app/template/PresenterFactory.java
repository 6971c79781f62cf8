package app.template;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.search.SearchTopFragment;
import app.webview2.EventViewModel;
import app.webview2.ResultViewModel;

/**
 * Hands out the shared view models of the web screens and creates the search top fragment. An
 * instance only carries a login flow type (read as type).
 */
public final class PresenterFactory {

    public final int type;
    public final int variant;

    public PresenterFactory(int type, int variant) {
        this.type = type;
        this.variant = variant;
    }

    /**
     * The activity's ResultViewModel; every fragment of the activity gets the same one.
     */
    public static ResultViewModel create(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(ResultViewModel.class);
    }

    public static ResultViewModel createResultViewModel(FragmentActivity activity) {
        return create(activity);
    }

    public static ResultViewModel obtainCallbackPresenter(FragmentActivity activity) {
        return create(activity);
    }

    public static ResultViewModel getResultViewModel(FragmentActivity activity) {
        return create(activity);
    }

    /**
     * The fragment's EventViewModel; a dialog passes its parent fragment so that both share it.
     */
    public static EventViewModel getEventViewModel(Fragment fragment) {
        return new ViewModelProvider(fragment).get(EventViewModel.class);
    }

    public static EventViewModel findCallbackPresenter(Fragment fragment) {
        return getEventViewModel(fragment);
    }

    /**
     * A search top fragment that opens url first (null opens none).
     */
    public static SearchTopFragment newSearchTopFragment(String url) {
        SearchTopFragment fragment = new SearchTopFragment();
        Bundle arguments = new Bundle();
        arguments.putString("initSearchUrl@OfferSearchTopActivity", url);
        fragment.setArguments(arguments);
        return fragment;
    }
}
