/*
 * Lists the middle job types under one large job type as a section, with a per-row button that
 * opens the small job type list. Header and row callbacks edit the searchCondition inherited from
 * CommonRefineListFragment through SearchConditionHelper and then report it through
 * listener.onSearchConditionChanged. The adapter takes its header from the categoryCode argument
 * and its rows from the middle-type table for that code. It tracks two selection states per row,
 * both read from searchCondition.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SectionWithClearButtonListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

public class RefineMiddleJobTypeListFragment extends CommonRefineListFragment
        implements SectionWithClearButtonListViewAdapter.Callback
{

    @Deprecated
    public RefineMiddleJobTypeListFragment() {
        super();
    }

    // <editor-fold defaultstate="collapsed" desc="Callbacks">
    // //////////////////////////////////////////////////////////////////////
    // / Callbacks
    // //////////////////////////////////////////////////////////////////////
    // - SectionWithClearButtonListViewAdapter.Callback
    @Override
    public void clearChild(Object middleJobTypeObj) {
        // Despite its name, this changes nothing in the condition. It opens the small job type
        // list for this middle type, passing the middle code and the current swipe-back setting in
        // the new fragment's arguments.
        String middleJobTypeCode = ((MiddleJobTypeDto)middleJobTypeObj).middleJobTypeCode;
        final boolean enableSwipeBack = isSwipeBackEnabled();
        RefineSmallJobTypeListFragment newFragment = new RefineSmallJobTypeListFragment();
        Bundle arguments = new Bundle();
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(
                arguments,
                new RefineSmallJobTypeListFragment.FragmentArguments(middleJobTypeCode, enableSwipeBack));
        // Arguments are set on the new fragment before the listener attaches it.
        newFragment.setArguments(arguments);
        listener.attachFragment(newFragment);
    }

    @Override
    public void deselectChildren(List areaItems) {
        // The given middle types are added; an element that is not a MiddleJobTypeDto makes the
        // array copy throw ArrayStoreException.
        SearchConditionHelper.addMiddleJobTypes(
                searchCondition, (MiddleJobTypeDto[]) areaItems.toArray(new MiddleJobTypeDto[0]));
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void selectChildren(List areaItems) {
        // Removal here goes entirely through the helper, with no inline loop or re-sort in this
        // class.
        SearchConditionHelper.removeMiddleJobTypes(
                searchCondition, (MiddleJobTypeDto[]) areaItems.toArray(new MiddleJobTypeDto[0]));
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void selectParent(Object sectionItem) {
        // A large type counts as previously chosen when any of its middle or small job types is in
        // the condition; in that case it is removed before being added again.
        final boolean isContainedBeforeAdding =
                SearchConditionHelper.containsMiddleJobOfLarge(
                        searchCondition, (LargeJobTypeDto)sectionItem)
                        || SearchConditionHelper.containsSmallJobOfLarge(
                        searchCondition, (LargeJobTypeDto)sectionItem);

        if (isContainedBeforeAdding) {
            // 以前選択したことが有る場合はクリアしてから
            SearchConditionHelper.removeLargeJobType(
                    searchCondition, (LargeJobTypeDto)sectionItem);
        }

        // 選択済みにする
        SearchConditionHelper.addLargeJobType(
                searchCondition, (LargeJobTypeDto)sectionItem);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void deselectParent(Object sectionItem) {
        // いずれにしても選択解除
        SearchConditionHelper.removeLargeJobType(
                searchCondition, (LargeJobTypeDto)sectionItem);
        listener.onSearchConditionChanged(searchCondition);
    }
    // endregion

    @Override
    public @Nullable Integer getHeaderTextRes() {
        return R.string.refine_job_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        // This anonymous adapter pairs LargeJobTypeDto headers with MiddleJobTypeDto children; any
        // other object type passed in throws ClassCastException on the casts.
        return new SectionWithClearButtonListViewAdapter(getHostActivity(), this) {
            @Override
            public @NonNull
            List getChildrenOf(Object largeJobTypeDto) {
                LargeJobTypeDto dto = (LargeJobTypeDto) largeJobTypeDto;
                // A new DAO is built per call and queried with the large type's categoryCode.
                MiddleJobTypeDao dao = new MiddleJobTypeDao(
                        RefineMiddleJobTypeListFragment.this.getHostActivity());
                return dao.findByCategoryCode(dto.categoryCode);
            }

            @Override
            public @NonNull
            Object createHeader() {
                // A default FragmentArguments, whose categoryCode is null, is passed along with
                // the fragment's Bundle.
                final String categoryCode = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(RefineMiddleJobTypeListFragment.this.getArguments(), new RefineMiddleJobTypeListFragment.FragmentArguments()).categoryCode;
                // A null or empty code gives a blank LargeJobTypeDto and skips the database
                // lookup.
                if (TextUtils.isEmpty(categoryCode)) {
                    return new LargeJobTypeDto();
                } else {
                    LargeJobTypeDao dao = new LargeJobTypeDao(RefineMiddleJobTypeListFragment.this.getHostActivity());
                    return dao.getByCode(categoryCode);
                }
            }

            @Override
            public String getChildLabel(Object middleJobTypeDto) {
                return ((MiddleJobTypeDto) middleJobTypeDto).name;
            }

            @Override
            public String getHeaderLabel(Object largeJobTypeDto) {
                return ((LargeJobTypeDto) largeJobTypeDto).name
                        + RefineMiddleJobTypeListFragment.this.getHostActivity().getString(R.string.search_all_offer);
            }

            @Override
            public boolean isChildSelected(Object obj) {
                MiddleJobTypeDto dto = (MiddleJobTypeDto) obj;
                // The first selection state is true only when this middle type itself is in the
                // condition.
                return SearchConditionHelper.containsMiddleJobType(
                        RefineMiddleJobTypeListFragment.this.searchCondition, dto);
            }

            @Override
            public boolean isChildSelected2(Object obj) {
                MiddleJobTypeDto dto = (MiddleJobTypeDto) obj;
                // The second state is also true when the parent large type is selected. Its list
                // check uses contains, so it depends on MiddleJobTypeDto.equals and not on a
                // helper comparison.
                return SearchConditionHelper.containsLargeJobOfMiddle(
                        RefineMiddleJobTypeListFragment.this.searchCondition, dto)
                        || RefineMiddleJobTypeListFragment.this.searchCondition.getMiddleJobTypeList().contains(dto);
            }

            @Override
            public boolean isHeaderSelected(Object obj) {
                LargeJobTypeDto dto = (LargeJobTypeDto) obj;
                // The header is selected when the condition holds a matching large job type, as
                // judged by containsSameLargeJob.
                return SearchConditionHelper.containsSameLargeJob(
                        RefineMiddleJobTypeListFragment.this.searchCondition, dto);
            }
        };
    }

    /**
     * These arguments carry the large job type code whose middle types are listed, plus the
     * inherited swipe-back flag.
     */
    public static class FragmentArguments extends CommonRefineListFragment.FragmentArguments {
        /**
         * Because this field is final, it is fixed in the constructor; the no-argument form leaves
         * it null.
         */
        public final String categoryCode;

        public FragmentArguments(String categoryCode, boolean enableSwipeBack) {
            super(enableSwipeBack);
            this.categoryCode = categoryCode;
        }

        public FragmentArguments() {
            this(null, false);
        }
    }

}
