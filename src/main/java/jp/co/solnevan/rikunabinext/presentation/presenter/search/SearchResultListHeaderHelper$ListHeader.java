/*
 * Builds a tab bar to use as a list header. It inflates the custom tab layout with the list view
 * as layout parent, then sets a base background and top padding. It adds three tabs in the order
 * topic, new and alert, each with a custom view titled from its sort. Callers read or change the
 * selection by tab position.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

public class SearchResultListHeaderHelper$ListHeader {
    @NonNull
    public ParentViewHolder parentHolder;

    public SearchResultListHeaderHelper$ListHeader(@NonNull ListView listView) {
        Context context = listView.getContext();
        parentHolder = new ParentViewHolder(context, listView);
        parentHolder.rootView.setBackgroundResource(R.color.background_base);
        parentHolder.rootView.setPadding(0, MastersUtil.dpToPx(context, 10), 0, 0);
        parentHolder.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The explicit positions 0, 1 and 2 tie each index to a sort, and getSelectedTabPosition
        // and selectTab work with those same indexes.
        parentHolder.tabLayout.addTab(createTab(context, SearchResultListHelper.Sort.TOPIC), 0);
        parentHolder.tabLayout.addTab(createTab(context, SearchResultListHelper.Sort.NEW), 1);
        parentHolder.tabLayout.addTab(createTab(context, SearchResultListHelper.Sort.ALERT), 2);
    }

    public final TabLayout.Tab createTab(Context context, SearchResultListHelper.Sort sort) {
        TabLayout tabLayout = parentHolder.tabLayout;

        // attachToRoot is false, so the tab layout only supplies layout params; the view is
        // attached later as the Tab's custom view.
        View baseView = LayoutInflater.from(context)
                .inflate(R.layout.custom_tablayout_item, tabLayout, false);

        TextView tabTitle = (TextView) baseView.findViewById(R.id.tab_title);
        tabTitle.setText(sort.getTitle(context));

        TabLayout.Tab tab = parentHolder.tabLayout.newTab();
        tab.setCustomView(baseView);

        return tab;
    }

    public int getSelectedTabPosition() {
        return parentHolder.tabLayout.getSelectedTabPosition();
    }

    /**
     * Returns false and leaves the selection unchanged when getTabAt returns null, as it does for
     * a position outside the tab range.
     */
    public boolean selectTab(int position) {
        TabLayout.Tab tab = parentHolder.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
            return true;
        }
        return false;
    }

    public static class ParentViewHolder {
        public final View rootView;
        public final TabLayout tabLayout;

        public ParentViewHolder(@NonNull Context context, @NonNull ListView listView) {
            // The list view serves only as the layout parent; with attachToRoot false, the header
            // is not added to the list here.
            this.rootView = LayoutInflater.from(context)
                    .inflate(R.layout.custom_tablayout, listView, false);
            this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.search_result_content_tablayout);
        }
    }
}
