/*
 * Shows the kodawari entries of one category, picked by sysCode from the fragment arguments, as a
 * list whose checks mirror searchCondition. Ticking or unticking a row adds or removes that
 * KodawariDto in searchCondition and reports the changed condition to listener at once. The header
 * shows sysName, so both values must be in the arguments before the list and header are built.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SelectionListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

/**
 * こだわり条件選択画面
 *
 */
public class RefineKodawariListFragment extends CommonRefineListFragment implements SelectionListViewAdapter.Callback {

    /**
     * Arguments for this screen; sysCode picks which entries are listed and sysName is shown in
     * the header.
     */
    public static final class FragmentArguments extends CommonRefineListFragment.FragmentArguments {
        /**
         * こだわり選択画面で分類を特定するためのコード
         */
        public final String sysCode;
        /**
         * こだわり選択画面で選択した分類
         */
        public final String sysName;

        public FragmentArguments(String sysCode, String sysName, boolean enableSwipeBack) {
            super(enableSwipeBack);
            this.sysCode = sysCode;
            this.sysName = sysName;
        }

        /**
         * Blank arguments with null codes and swipe-back off; onCreate hands one to
         * getFragmentArguments, and the parceler builds through this constructor before filling
         * the fields.
         */
        public FragmentArguments() {
            this(null, null, false);
        }
    }

    /**
     * Filled in onCreate; getItems and createCustomHeader read it, so they rely on onCreate having
     * run first.
     */
    public FragmentArguments arguments;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the arguments
     * come from the bundle given to setArguments.
     */
    @Deprecated
    public RefineKodawariListFragment() {
    }

    @Override
    public void deselect(Object item) {
        // Items passed back by this screen's adapter are KodawariDto rows, so the cast holds for
        // them.
        KodawariDto kodawariDto = (KodawariDto) item;
        SearchConditionHelper.removeKodawari(searchCondition, kodawariDto);
        // Both select and deselect report the updated condition right after changing it.
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void select(Object item) {
        KodawariDto kodawariDto = (KodawariDto) item;
        SearchConditionHelper.addKodawari(searchCondition, kodawariDto);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(getArguments(), new FragmentArguments());
    }

    @Nullable
    @Override
    public Integer getHeaderTextRes() {
        // Returns 0 instead of a string resource id; this screen's heading text is set from
        // sysName in createCustomHeader.
        return 0;
    }

    @Override
    public ListViewAdapter createAdapter() {
        return new SelectionListViewAdapter(getHostActivity(), this) {
            @Override
            @NonNull
            public List<KodawariDto> getItems() {
                // Loads the entries for the current sysCode from the master database on each call
                // to getItems.
                return new KodawariDao(getHostActivity()).findBySysCode(arguments.sysCode);
            }

            @Override
            public String getLabel(final Object item) {
                return ((KodawariDto) item).name;
            }

            @Override
            public boolean isSelected(final Object item) {
                // A row is checked when searchCondition already holds that entry, so earlier
                // choices show when the screen is reopened.
                return SearchConditionHelper.containsKodawari(searchCondition, (KodawariDto) item);
            }
        };
    }

    @Nullable
    @Override
    public View createCustomHeader(LayoutInflater inflater, ListView parent) {
        String sysName = arguments.sysName;

        // Inflated without attaching to parent; the view is only returned to the caller.
        View countHeaderView = inflater.inflate(R.layout.include_common_header_with_count, parent, false);
        MastersUtil.setCommonHeaderText(countHeaderView, sysName);
        return countHeaderView;
    }
}
