/*
 * Hosts the offer list screen in an OfferListFragment. When started from a Repro notification, the
 * push type from the Intent is forwarded to the fragment under
 * "reproPushType@RoOfferListFragment"; in every other case the fragment gets an empty Bundle. Back
 * handling is passed to navigateTo with OfferListFragment as the target type.
 */
package jp.co.solnevan.rikunabinext.activity.offer;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.offer2.OfferListFragment;

import app.fragment.MemberBaseFragment;

import bottomnav.NavigationRequest;

public class OfferListActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        Intent intent = getIntent();
        if (intent == null) {
            OfferListFragment newInstance = new OfferListFragment();
            newInstance.setArguments(new Bundle());
            return newInstance;
        }
        // Only this flag selects the notification path; the push type is copied only when present,
        // so a notification without one still yields an empty Bundle.
        if (intent.getBooleanExtra("STARTED_FROM_REPRO_NOTIFICATION", false)) {
            String reproPushType = intent.getStringExtra("reproPushType@OfferListActivity");
            OfferListFragment reproFragment = new OfferListFragment();
            Bundle bundle = new Bundle();
            if (reproPushType != null) {
                bundle.putString("reproPushType@RoOfferListFragment", reproPushType);
            }
            reproFragment.setArguments(bundle);
            return reproFragment;
        }
        OfferListFragment offerListFragmentNewInstance = new OfferListFragment();
        offerListFragmentNewInstance.setArguments(new Bundle());
        return offerListFragmentNewInstance;
    }

    @Override
    public final boolean interceptBackPressed(NavigationRequest request) {
        // Passes the request on with OfferListFragment as this screen's fragment type and returns
        // navigateTo's answer unchanged.
        return navigateTo(request, OfferListFragment.class);
    }
}
