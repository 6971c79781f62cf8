/*
 * Hosts the job search top screen and picks its initial search URL from the launching Intent. An
 * explicit non-empty URL wins; otherwise the global navigation flag selects the global-navigation
 * search URL, and the Repro notification flag or the custom link flag selects the external search
 * URL. With none of these the fragment is built with null.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.content.Intent;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

import app.template.PresenterFactory;

import bottomnav.NavigationRequest;

import app.search.SearchTopFragment;

import app.fragment.MemberBaseFragment;

public class OfferSearchTopActivity extends CommonFragmentActivity {

    /**
     * A search screen or refine page that handles the back key itself; true when it consumed it.
     */
    public interface OnSearchBackPressedListener {
        boolean onSearchBackPressed();
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("initSearchUrl@OfferSearchTopActivity");
        // An empty string is treated like a missing one, so it falls through to the flag checks
        // below.
        if (stringExtra != null && !stringExtra.isEmpty()) {
            return PresenterFactory.newSearchTopFragment(stringExtra);
        }
        // The checks run in this order, so when several flags are set the first match decides; for
        // example FROM_GLONAVI together with FROM_CUSTOM_LINK uses GLOBAL_NAVI_SEARCH_URL.
        if (intent.getBooleanExtra("FROM_GLONAVI", false)) {
            String str = ApiConstants.GLOBAL_NAVI_SEARCH_URL;
            return PresenterFactory.newSearchTopFragment(str);
        }
        if (intent.getBooleanExtra("STARTED_FROM_REPRO_NOTIFICATION", false)) {
            String str2 = ApiConstants.EXTERNAL_SEARCH_URL;
            return PresenterFactory.newSearchTopFragment(str2);
        }
        if (intent.getBooleanExtra("FROM_CUSTOM_LINK", false)) {
            String str3 = ApiConstants.EXTERNAL_SEARCH_URL;
            return PresenterFactory.newSearchTopFragment(str3);
        }
        return PresenterFactory.newSearchTopFragment(null);
    }

    @Override
    public final boolean interceptBackPressed(NavigationRequest request) {
        // Passes the request on with SearchTopFragment as this screen's fragment type and returns
        // navigateTo's result unchanged.
        return navigateTo(request, SearchTopFragment.class);
    }
}
