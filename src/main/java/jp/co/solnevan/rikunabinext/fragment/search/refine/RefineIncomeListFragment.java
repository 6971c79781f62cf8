/*
 * Lists the income options from the master table and keeps the chosen ones in the search
 * condition. Each select or deselect edits searchCondition through SearchConditionHelper and
 * reports the whole condition to listener. The adapter reads selection back from that same
 * searchCondition, so the rows follow every change. newInstance stores the showNoExp flag in the
 * arguments through AbTestUtil.SearchResultHopeRegister.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SelectionListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;

public class RefineIncomeListFragment extends CommonRefineListFragment implements SelectionListViewAdapter.Callback {

    /**
     * newInstance is the creation path that sets the arguments; this constructor sets none.
     */
    @Deprecated
    public RefineIncomeListFragment() {
    }

    /*
     * Public static methods
     */
    // インスタンス生成
    public static RefineIncomeListFragment newInstance(boolean showNoExp) {
        RefineIncomeListFragment fragment = new RefineIncomeListFragment();
        // 引数あり
        Bundle args = new Bundle();
        FragmentArguments fragmentArgs = new FragmentArguments(showNoExp);
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(args, fragmentArgs);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * Public methods
     */
    @Override
    public void deselect(Object pojo) {
        // The adapter passes back items from getItems, which are all IncomeDto, so the cast holds.
        IncomeDto income = (IncomeDto) pojo;
        SearchConditionHelper.removeIncome(searchCondition, income);
        // The full condition is reported after each single change, which triggers validation and a
        // count update in the parent.
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void select(Object pojo) {
        IncomeDto income = (IncomeDto) pojo;
        SearchConditionHelper.addIncome(searchCondition, income);
        listener.onSearchConditionChanged(searchCondition);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Integer getHeaderTextRes() {
        return R.string.refine_income_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        return new SelectionListViewAdapter(getHostActivity(), this) {

            @NonNull
            @Override
            public List<IncomeDto> getItems() {
                // A new dao is created and queried on every getItems call; nothing is cached here.
                IncomeDao dao = new IncomeDao(RefineIncomeListFragment.this.getHostActivity());
                return dao.findAll();
            }

            @Override
            public String getLabel(Object pojo) {
                IncomeDto income = (IncomeDto) pojo;
                return income.name;
            }

            @Override
            public boolean isSelected(Object pojo) {
                IncomeDto income = (IncomeDto) pojo;
                // Selection state comes from the current searchCondition, so a row shows as
                // selected once select has added its income.
                return SearchConditionHelper.containsIncome(RefineIncomeListFragment.this.searchCondition, income);
            }

        };
    }

}
