/*
 * Base for the search top's tab pages: it keeps the hosting activity captured at attach time plus
 * a search-top event callback, and listens for repeated taps on the same bottom navigation item.
 */
package jp.co.solnevan.rikunabinext.fragment.search;

import android.content.Context;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.OnSameBottomNavigationClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.OfferSearchTopEventCallback;

public abstract class CommonTopSearchFragment extends Fragment implements OnSameBottomNavigationClickListener {

    public CommonFragmentActivity activity;
    public OfferSearchTopEventCallback eventCallback;

    public CommonFragmentActivity getCommonActivity() {
        // Falls back to the activity stored in onAttach while the fragment is detached and
        // getActivity returns null.
        return getActivity() == null ? activity : (CommonFragmentActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CommonFragmentActivity)
            activity = (CommonFragmentActivity) context;
    }
}
