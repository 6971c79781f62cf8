/*
 * Shows one middle job type group and its job types on the job-search refine screen, and keeps the
 * shared searchCondition in step with the user's taps. createAdapter builds a
 * SectionSelectionListViewAdapter. Its header comes from the middleJobTypeCode argument through
 * MiddleJobTypeDao, and its children come from JobTypeDao. Selection state is read from
 * searchCondition at three levels: large, middle and small job types. The Callback methods here
 * edit searchCondition through SearchConditionHelper and report each change through
 * listener.onSearchConditionChanged. Deselecting a middle group while its large group is selected
 * replaces that large group with the middle groups found under its category code.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.JobTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleJobTypeDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SectionSelectionListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

/**
 * 求人検索絞込画面内の[職種]選択画面
 */
public class RefineSmallJobTypeListFragment extends CommonRefineListFragment implements SectionSelectionListViewAdapter.Callback {

    /**
     * The no-argument constructor sets nothing; the middle job type code is read later from
     * getArguments.
     */
    @Deprecated
    public RefineSmallJobTypeListFragment() {
    }

    @Override
    @Nullable
    public Integer getHeaderTextRes() {
        return R.string.refine_job_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        return new SectionSelectionListViewAdapter(getHostActivity(), this) {
            @NonNull
            @Override
            public List getChildrenOf(Object group) {
                // The children are the job types whose middle category code equals the header's
                // middleJobTypeCode, and a new JobTypeDao is used on each call.
                JobTypeDao jobTypeDao = new JobTypeDao(getHostActivity());
                MiddleJobTypeDto middle = (MiddleJobTypeDto) group;
                return jobTypeDao.findByMiddleCategoryCode(middle.middleJobTypeCode);
            }

            @NonNull
            @Override
            public Object createHeader() {
                // A fresh default FragmentArguments (null code, swipe-back off) is passed along
                // with getArguments.
                FragmentArguments args = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(getArguments(), new FragmentArguments());
                // With a null or empty code, the header is an empty MiddleJobTypeDto and no
                // database lookup is made.
                if (TextUtils.isEmpty(args.middleJobTypeCode)) {
                    return new MiddleJobTypeDto();
                }
                MiddleJobTypeDao dao = new MiddleJobTypeDao(getHostActivity());
                return dao.findRecord(args.middleJobTypeCode, true);
            }

            @Override
            public String getChildLabel(Object item) {
                JobTypeDto dto = (JobTypeDto) item;
                return dto.name;
            }


            @Override
            public String getHeaderLabel(Object group) {
                MiddleJobTypeDto dto = (MiddleJobTypeDto) group;
                // The header text is the group's name followed by the search_all_offer string from
                // the host activity.
                return dto.name + getHostActivity().getString(R.string.search_all_offer);
            }

            @Override
            public boolean isChildSelected(Object item) {
                JobTypeDto dto = (JobTypeDto) item;
                // A job type shows as selected when its large group, its middle group or the job
                // type itself is in searchCondition. The checks run left to right and stop at the
                // first true one.
                return SearchConditionHelper.containsParentLargeJob(searchCondition, dto)
                        || SearchConditionHelper.containsMiddleJobOfJob(searchCondition, dto)
                        || SearchConditionHelper.containsJobType(searchCondition, dto);
            }

            @Override
            public boolean isHeaderSelected(Object group) {
                MiddleJobTypeDto dto = (MiddleJobTypeDto) group;
                // The header shows as selected when its large group or the same middle group is in
                // searchCondition.
                return SearchConditionHelper.containsLargeJobOfMiddle(searchCondition, dto)
                        || SearchConditionHelper.containsSameMiddleJob(searchCondition, dto);
            }
        };
    }

    @Override
    public void deselectParent(Object item) {
        MiddleJobTypeDto middle = (MiddleJobTypeDto) item;
        // The large-group split below happens only when a selected large job type covers this
        // middle group.
        if (SearchConditionHelper.containsLargeJobOfMiddle(searchCondition, middle)) {
            for (Iterator<LargeJobTypeDto> iterator = searchCondition.getLargeJobTypeList().iterator(); iterator.hasNext(); ) {
                LargeJobTypeDto large = iterator.next();
                // Large and middle groups are matched on category code, and TextUtils.equals
                // treats two nulls as equal.
                if (TextUtils.equals(middle.getCategoryCode(), large.categoryCode)) {
                    iterator.remove();
                    // 大分類の選択を外したら、その配下の中分類を選択状態にする
                    MiddleJobTypeDao middleDao = new MiddleJobTypeDao(getHostActivity());
                    // The middle groups for that category are added before removeMiddleJobTypes
                    // runs on the tapped group below, so the tapped group is not the one left
                    // selected.
                    List<MiddleJobTypeDto> middles = middleDao.findByCategoryCode(middle.getCategoryCode());
                    SearchConditionHelper.addMiddleJobTypes(searchCondition, middles.toArray(new MiddleJobTypeDto[0]));
                    // Only the first matching large entry is removed, and the loop ends right
                    // after the removal.
                    break;
                }
            }
        }

        // This runs whether or not a large group was split, and the listener is notified afterward
        // in both cases.
        SearchConditionHelper.removeMiddleJobTypes(searchCondition, middle);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void selectParent(Object item) {
        MiddleJobTypeDto middle = (MiddleJobTypeDto) item;
        // When small job types under this middle group are in the condition, removeMiddleJobTypes
        // runs first. addMiddleJobTypes then runs in every case.
        if (SearchConditionHelper.containsSmallJobOfMiddle(searchCondition, middle)) {
            SearchConditionHelper.removeMiddleJobTypes(searchCondition, middle);
        }
        SearchConditionHelper.addMiddleJobTypes(searchCondition, middle);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void deselectChildren(List items) {
        // The list must hold only JobTypeDto elements, or toArray throws ArrayStoreException. Here
        // the given job types are added to searchCondition.
        JobTypeDto[] value = (JobTypeDto[]) items.toArray(new JobTypeDto[]{});
        SearchConditionHelper.addJobTypes(searchCondition, value);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void selectChildren(List items) {
        JobTypeDto[] value = (JobTypeDto[]) items.toArray(new JobTypeDto[]{});
        // The given job types are removed from searchCondition. Unlike addJobTypes, this helper
        // also receives the host activity.
        SearchConditionHelper.removeJobTypes(getHostActivity(), searchCondition, value);
        listener.onSearchConditionChanged(searchCondition);
    }


    /**
     * このFragmentの引数
     */
    public static class FragmentArguments extends CommonRefineListFragment.FragmentArguments {
        /**
         * A null or empty code makes createHeader return an empty MiddleJobTypeDto.
         */
        public final String middleJobTypeCode;

        public FragmentArguments() {
            // Defaults to no middle job type code and swipe-back off.
            this(null, false);
        }

        /**
         * インスタンスを生成する。
         *
         * @param middleJobTypeCode 中分類のコードを指定する。nullの場合無視する。
         * @param enableSwipeBack   スワイプバック有効化
         */
        public FragmentArguments(String middleJobTypeCode, boolean enableSwipeBack) {
            // enableSwipeBack is handed to the parent arguments class, which matches the class the
            // parcel reader names for it.
            super(enableSwipeBack);
            this.middleJobTypeCode = middleJobTypeCode;
        }

    }
}
