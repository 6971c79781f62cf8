/*
 * Employment-type refine list: its adapter loads EmploymentDto rows, labels each by name and marks
 * it selected when the shared searchCondition contains it. Taps come back through select or
 * deselect, which add or remove that item in searchCondition in place and pass the same object to
 * listener.onSearchConditionChanged.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.db.master.EmploymentDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EmploymentDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SelectionListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

/**
 * 雇用形態リスト選択フラグメント
 */
public class RefineEmploymentListFragment extends CommonRefineListFragment
        implements SelectionListViewAdapter.Callback {

    /**
     * Kept public with no arguments because the framework recreates fragments through it;
     * newInstance is the way to build one with its arguments.
     */
    @Deprecated
    public RefineEmploymentListFragment() {
    }

    public static RefineEmploymentListFragment newInstance(boolean enableSwipeBack) {
        RefineEmploymentListFragment fragment = new RefineEmploymentListFragment();

        // Bundle
        Bundle bundle = new Bundle();
        // Swipe-back is stored in the arguments so it survives recreation and isSwipeBackEnabled
        // can read it back.
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, new FragmentArguments(enableSwipeBack));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void deselect(Object object) {
        EmploymentDto item = (EmploymentDto) object;
        // The condition is changed in place, so the adapter's isSelected sees the removal at the
        // next redraw.
        SearchConditionHelper.removeEmployment(searchCondition, item);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void select(Object object) {
        EmploymentDto item = (EmploymentDto) object;
        SearchConditionHelper.addEmployment(searchCondition, item);

        listener.onSearchConditionChanged(searchCondition);
    }

    @Nullable
    @Override
    public Integer getHeaderTextRes() {
        // A nonzero string resource, so the base class builds the count header with this text.
        return R.string.refine_employment_string;
    }

    @Override
    public ListViewAdapter createAdapter() {

        return new SelectionListViewAdapter(getHostActivity(), this) {

            @NonNull
            @Override
            public List<EmploymentDto> getItems() {
                EmploymentDao dao = new EmploymentDao(RefineEmploymentListFragment.this.getHostActivity());
                DaoUtil.QueryParam workCondQuery = dao.createQueryParam();
                // Selection and its args are cleared, so no filter is set on this query.
                workCondQuery.selection = null;
                workCondQuery.selectionArgs = null;
                return ServerDefinitionKt.queryList(workCondQuery);
            }

            @Override
            public String getLabel(Object item) {
                return ((EmploymentDto) item).name;
            }

            @Override
            public boolean isSelected(Object item) {
                return SearchConditionHelper.containsEmployment(RefineEmploymentListFragment.this.searchCondition, (EmploymentDto) item);
            }
        };
    }
}
