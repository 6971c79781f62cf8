/*
 * Lists the large skill groups from the master table. Tapping a row opens RefineSkillListFragment
 * for that group's middle category through listener.attachFragment, while the clear button removes
 * the group from searchCondition and reports the change. A row counts as selected when the group
 * itself or any skill in it is in the condition.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeSkillDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeSkillDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.WithClearButtonListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

/**
 * 大スキル選択画面
 *
 */
public class RefineLargeSkillListFragment extends CommonRefineListFragment implements WithClearButtonListViewAdapter.Callback {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; use
     * newInstance so the arguments bundle is set.
     */
    @Deprecated
    public RefineLargeSkillListFragment() {
    }

    /**
     * Stores only the swipe-back flag, wrapped in the parent's FragmentArguments, in the
     * fragment's bundle.
     */
    public static RefineLargeSkillListFragment newInstance(boolean enableSwipeBack) {
        RefineLargeSkillListFragment fragment = new RefineLargeSkillListFragment();
        Bundle bundle = new Bundle();
        FragmentArguments args = new FragmentArguments(enableSwipeBack);
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void select(Object item) {
        // Only the middle category code and this screen's swipe-back setting go to the next
        // screen; tapping does not change searchCondition.
        String middleCategoryCode = ((LargeSkillDto) item).middleCategoryCode;
        boolean enableSwipeBack = isSwipeBackEnabled();
        RefineSkillListFragment fragment = new RefineSkillListFragment();
        Bundle bundle = new Bundle();
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle,
                new RefineSkillListFragment.FragmentArguments(middleCategoryCode, enableSwipeBack));
        fragment.setArguments(bundle);
        // The next screen is handed to listener rather than shown by this fragment.
        listener.attachFragment(fragment);
    }

    @Override
    public void clear(Object item) {
        LargeSkillDto largeSkillDto = (LargeSkillDto) item;
        // Unlike select, clear edits searchCondition here and reports the new condition straight
        // away.
        SearchConditionHelper.removeLargeSkill(searchCondition, largeSkillDto);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Nullable
    @Override
    public Integer getHeaderTextRes() {
        // The header uses the skill detail string resource.
        return R.string.refine_skill_detail_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        return new WithClearButtonListViewAdapter(getHostActivity(), this) {
            @Override
            @NonNull
            public List<LargeSkillDto> getItems() {
                // Items are reloaded from the DAO on each call to getItems.
                return new LargeSkillDao(getHostActivity()).queryList(false, null);
            }

            @Override
            public String getLabel(final Object item) {
                // Rows show concatName rather than name.
                return ((LargeSkillDto) item).concatName;
            }

            @Override
            public boolean isSelected(final Object item) {
                LargeSkillDto largeSkillDto = (LargeSkillDto) item;

                if (SearchConditionHelper.containsSameLargeSkill(searchCondition, largeSkillDto)) {
                    return true;
                }

                // Also checked when only skills under this group are chosen, so a partial choice
                // still marks the group row.
                return SearchConditionHelper.containsSkillOfLarge(searchCondition, largeSkillDto);
            }
        };
    }
}
