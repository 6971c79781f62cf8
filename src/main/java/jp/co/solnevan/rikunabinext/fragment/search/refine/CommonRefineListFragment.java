/*
 * Base for refine screens that show a selectable list. onCreateView extends the parent's: it finds
 * the OverScrollableListView in the inflated layout, optionally wires pull-down-to-close, adds a
 * header chosen by getHeaderTextRes, installs the adapter from createAdapter and appends a footer
 * whose bottom divider follows whether the adapter is empty. Subclasses supply the adapter and the
 * header text, and the swipe-back switch comes from FragmentArguments stored in the fragment's
 * arguments.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OnOverScrolledListener;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableListView;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * 絞り込みリストフラグメント
 */
abstract public class CommonRefineListFragment extends CommonRefineFragment {

    // リストビュー
    public OverScrollableListView listView;
    // リストビューアダプター
    public ListViewAdapter adapter;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first: it inflates the layout into the view field that the lookups below read.
        super.onCreateView(inflater, container, savedInstanceState);

        // リストビュー
        listView = (OverScrollableListView) view.findViewById(R.id.refine_list_view);
        if (isSwipeBackEnabled()) {
            listView.setOnOverScrolledListener(new OnOverScrolledListener() {
                @Override
                public boolean onOverScroll(View view, int scrollY, boolean clampedY) {
                    // Pulling past the top gives a negative scrollY; for example -150 passes this
                    // check and closes the host activity, while -80 does not and the over-scroll
                    // is not consumed.
                    if (scrollY < -100) {
                        getHostActivity().finish();
                        return true;
                    }
                    return false;
                }
            });
        }

        // ヘッダー
        Integer headerTextId = getHeaderTextRes();
        // Three cases: null means no header, 0 asks the subclass for a custom header, and any
        // other value is a string resource shown in the count header.
        if (headerTextId != null) {
            View header;
            if (headerTextId == 0) {
                header = createCustomHeader(inflater, listView);
            } else {
                header = createCountHeader(inflater, listView, getString(headerTextId));
            }
            // A null custom header is skipped and a list that already has a header gets no second
            // one; the header is added unselectable and before setAdapter.
            if (header != null && listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(header, null, false);
            }
        }

        // アダプタ
        adapter = createAdapter();
        listView.setAdapter(adapter);

        // ディバイダを非表示
        listView.setDivider(null);

        // フッター
        final View footer = View.inflate(getHostActivity(), R.layout.search_refine_list_footer, null);
        // Defaults to false when the argument is absent, which keeps the navigation spacer
        // visible.
        if (FragmentUtil.getBooleanArgument(this, "arguments_key_navigation_none", false)) {
            // 画面下部のナビゲーションがない
            footer.findViewById(R.id.search_refine_common_footer_navigation_space)
                  .setVisibility(View.GONE);
        }
        listView.addFooterView(footer, null, false);
        // Fires on notifyDataSetChanged, for example from refresh; a count of 0 hides the footer's
        // bottom divider and any other count shows it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                footer.findViewById(R.id.bottom_divider)
                      .setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            }
        });


        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_refine_list_fragment_layout, container, false);
    }

    @CallSuper
    @Override
    public void refresh() {
        // Redraws the rows, which re-reads their selected state and re-runs the footer divider
        // observer.
        adapter.notifyDataSetChanged();
    }

    public boolean isSwipeBackEnabled() {
        // A FragmentArguments with swipe-back off is passed as the second argument, the default
        // for this lookup.
        return AbTestUtil.SearchResultHopeRegister.getFragmentArguments(getArguments(), new FragmentArguments()).enableSwipeBack;
    }

    public View createCountHeader(LayoutInflater inflater, ListView listView, String title) {

        View result = inflater.inflate(R.layout.include_common_header_with_count, listView, false);

        MastersUtil.setCommonHeaderText(result, title);

        return result;
    }

    public abstract ListViewAdapter createAdapter();

    @StringRes
    @Nullable
    public Integer getHeaderTextRes() {
        // Returning null means no header; subclasses return a string resource, or 0 to use
        // createCustomHeader.
        return null;
    }

    public View createCustomHeader(LayoutInflater inflater, ListView listView) {
        return null;
    }

    /**
     * Immutable launch options; the no-argument form turns swipe-back off.
     */
    public static class FragmentArguments implements ArgumentsUtil.FragmentArgumentsInterface {
        public final boolean enableSwipeBack;

        public FragmentArguments() {
            this(false);
        }

        public FragmentArguments(boolean enableSwipeBack) {
            this.enableSwipeBack = enableSwipeBack;
        }
    }
}
