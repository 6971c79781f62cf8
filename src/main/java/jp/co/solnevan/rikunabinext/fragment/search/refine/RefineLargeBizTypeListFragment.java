/*
 * Lists the large business types from the master table. Tapping a row opens
 * RefineMiddleBizTypeListFragment for that category through listener.attachFragment, while the
 * clear button removes the large type from searchCondition and reports the change. A row counts as
 * selected when the large type itself or any of its middle types is in the condition.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeBizTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeBizTypeDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.WithClearButtonListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

/**
 * 大業種選択画面
 *
 */
public class RefineLargeBizTypeListFragment extends CommonRefineListFragment implements WithClearButtonListViewAdapter.Callback {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; use
     * newInstance so the arguments bundle is set.
     */
    @Deprecated
    public RefineLargeBizTypeListFragment() {
    }

    /**
     * Stores only the swipe-back flag, wrapped in the parent's FragmentArguments, in the
     * fragment's bundle.
     */
    public static RefineLargeBizTypeListFragment newInstance(boolean enableSwipeBack) {
        RefineLargeBizTypeListFragment fragment = new RefineLargeBizTypeListFragment();
        Bundle bundle = new Bundle();
        FragmentArguments args = new FragmentArguments(enableSwipeBack);
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void select(Object item) {
        // Only the category code and this screen's swipe-back setting go to the next screen;
        // tapping does not change searchCondition.
        String categoryCode = ((LargeBizTypeDto) item).categoryCode;
        boolean enableSwipeBack = isSwipeBackEnabled();
        RefineMiddleBizTypeListFragment fragment = new RefineMiddleBizTypeListFragment();
        Bundle bundle = new Bundle();
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle,
                new RefineMiddleBizTypeListFragment.FragmentArguments(categoryCode, enableSwipeBack));
        fragment.setArguments(bundle);
        // The next screen is handed to listener rather than shown by this fragment.
        listener.attachFragment(fragment);
    }

    @Override
    public void clear(Object item) {
        LargeBizTypeDto largeBizTypeDto = (LargeBizTypeDto) item;
        // Unlike select, clear edits searchCondition here and reports the new condition straight
        // away.
        SearchConditionHelper.removeLargeBizType(searchCondition, largeBizTypeDto);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Nullable
    @Override
    public Integer getHeaderTextRes() {
        return R.string.refine_biztype_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        return new WithClearButtonListViewAdapter(getHostActivity(), this) {
            @Override
            @NonNull
            public List<LargeBizTypeDto> getItems() {
                // Items are reloaded from the DAO on each call to getItems.
                return new LargeBizTypeDao(getHostActivity()).query(false, null);
            }

            @Override
            public String getLabel(final Object item) {
                return ((LargeBizTypeDto) item).name;
            }

            @Override
            public boolean isSelected(final Object item) {
                LargeBizTypeDto largeBizTypeDto = (LargeBizTypeDto) item;

                if (SearchConditionHelper.containsLargeBizType(searchCondition, largeBizTypeDto)) {
                    return true;
                }

                // Also checked when only middle types under this large type are chosen, so a
                // partial choice still marks the parent row.
                return SearchConditionHelper.containsMiddleBizOfLarge(searchCondition, largeBizTypeDto);
            }
        };
    }

}
