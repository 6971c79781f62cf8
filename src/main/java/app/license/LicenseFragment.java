/*
 * Builds the license screen. It inflates the layout, fills a LicenseAdapter from the hosting
 * activity, and shows either the license list or a message area depending on whether the adapter
 * has any items.
 */
package app.license;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;

public final class LicenseFragment extends MemberBaseFragment {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false, because the fragment returns the view and the
        // container attaches it.
        View viewInflate = layoutInflater.inflate(R.layout.license, viewGroup, false);
        ListView listView = (ListView) viewInflate.findViewById(R.id.license_list_view);
        View viewFindViewById = viewInflate.findViewById(R.id.license_message_area);
        CommonFragmentActivity myActivity = getBaseActivity();
        Intrinsics.checkNotNullExpressionValue(myActivity, "getBaseActivity(...)");
        LicenseAdapter myAdapter = new LicenseAdapter(myActivity);
        // Show the message area instead of the list when there are no licenses.
        if (myAdapter.getItems().size() == 0) {
            // These are the View visibility constants, 8 for GONE and 0 for VISIBLE; the list gets
            // no adapter when it stays hidden.
            listView.setVisibility(8);
            viewFindViewById.setVisibility(0);
        } else {
            listView.setVisibility(0);
            listView.setAdapter(myAdapter);
            viewFindViewById.setVisibility(8);
        }
        return viewInflate;
    }
}
