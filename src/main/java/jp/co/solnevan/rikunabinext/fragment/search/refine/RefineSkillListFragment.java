/*
 * Shows one large skill group and its skills on the job-search refine screen, and keeps the shared
 * searchCondition in step with the user's taps. createAdapter builds a
 * SectionSelectionListViewAdapter. Its header is the group named by the fragment arguments'
 * middleCategoryCode, and its children are that group's skills from SkillDao. The adapter reads
 * selection state from searchCondition. This fragment, as the adapter's Callback, edits
 * searchCondition through SearchConditionHelper and then reports every change through
 * listener.onSearchConditionChanged. Both searchCondition and listener are inherited from
 * CommonRefineListFragment.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeSkillDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.SkillDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeSkillDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.SkillDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SectionSelectionListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

/**
 * 求人検索絞込画面内の[スキル・資格]選択画面
 */
public class RefineSkillListFragment extends CommonRefineListFragment implements SectionSelectionListViewAdapter.Callback {

    /**
     * The no-argument constructor sets nothing; the adapter reads the category code from
     * getArguments instead.
     */
    @Deprecated
    public RefineSkillListFragment() {
    }

    @Override
    @Nullable
    public Integer getHeaderTextRes() {
        return R.string.refine_skill_detail_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        return new SectionSelectionListViewAdapter(getHostActivity(), this) {
            @NonNull
            @Override
            public List getChildrenOf(Object group) {
                // A new SkillDao is created on each call. The children are the skills whose middle
                // category code equals the header group's middleCategoryCode.
                SkillDao dao = new SkillDao(getHostActivity());
                LargeSkillDto parent = (LargeSkillDto) group;
                return dao.findByMiddleCategoryCode(parent.middleCategoryCode);
            }

            @NonNull
            @Override
            public Object createHeader() {
                // The arguments are resolved from getArguments, with a fresh default
                // FragmentArguments (null code, swipe-back off) passed as the second argument.
                FragmentArguments args = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(getArguments(), new FragmentArguments());
                // For a null or empty code, an empty LargeSkillDto becomes the header and
                // LargeSkillDao is not queried.
                if (TextUtils.isEmpty(args.middleCategoryCode)) {
                    return new LargeSkillDto();
                }
                LargeSkillDao dao = new LargeSkillDao(getHostActivity());
                return dao.findByCode(args.middleCategoryCode);
            }

            @Override
            public String getChildLabel(Object item) {
                SkillDto dto = (SkillDto) item;
                return dto.name;
            }

            @Override
            public String getHeaderLabel(Object group) {
                LargeSkillDto dto = (LargeSkillDto) group;
                // The header text is the group's concatName followed by the search_all_offer
                // string.
                return dto.concatName + getResources().getString(R.string.search_all_offer);
            }

            @Override
            public boolean isChildSelected(Object item) {
                SkillDto dto = (SkillDto) item;
                // A skill shows as selected when a large skill group in the condition covers it,
                // or when the condition holds the skill itself.
                List<LargeSkillDto> largeList = searchCondition.getLargeSkillList();
                boolean containsLarge = false;
                boolean containsFamily = false;
                if (!largeList.isEmpty()) {
                    for (LargeSkillDto large : largeList) {
                        // The loop stops at the first large group that covers the skill.
                        if (SearchConditionHelper.isSkillOfLarge(large, dto)) {
                            containsLarge = true;
                            break;
                        }
                    }
                }
                // containsSkill is checked only when no large group matched, because the result is
                // already true in that case.
                if (!containsLarge) {
                    containsFamily = SearchConditionHelper.containsSkill(searchCondition, dto);
                }
                return containsLarge || containsFamily;
            }

            @Override
            public boolean isHeaderSelected(Object group) {
                LargeSkillDto dto = (LargeSkillDto) group;
                // The header shows as selected when searchCondition holds the same large skill as
                // this group.
                return SearchConditionHelper.containsSameLargeSkill(searchCondition, dto);
            }
        };
    }

    @Override
    public void selectParent(Object item) {
        LargeSkillDto lerge = (LargeSkillDto) item;
        // When the condition already holds skills under this large group, removeLargeSkill runs
        // first. addLargeSkill then runs in every case.
        if (SearchConditionHelper.containsSkillOfLarge(searchCondition, lerge)) {
            SearchConditionHelper.removeLargeSkill(searchCondition, lerge);
        }
        SearchConditionHelper.addLargeSkill(searchCondition, lerge);
        // Each callback ends by passing the edited searchCondition to listener, so the host sees
        // the change.
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void deselectParent(Object item) {
        LargeSkillDto large = (LargeSkillDto) item;
        SearchConditionHelper.removeLargeSkill(searchCondition, large);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void deselectChildren(List items) {
        // The given items are added to searchCondition as skills. The list must hold only SkillDto
        // elements, or toArray throws ArrayStoreException.
        SearchConditionHelper.addSkills(searchCondition, (SkillDto[]) items.toArray(new SkillDto[]{}));
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void selectChildren(List items) {
        // sc is the same object as searchCondition, so edits made through it are what the listener
        // receives.
        SearchCondition sc = searchCondition;
        SkillDto[] skills = (SkillDto[]) items.toArray(new SkillDto[]{});
        if (skills != null) {
            // For each given skill, only the first matching entry in the small skill list is
            // removed. Removal goes through the iterator, and the loop breaks right after it.
            for (SkillDto skill : skills) {
                for (Iterator<SkillDto> iterator = sc.getSmallSkillList().iterator(); iterator.hasNext(); ) {
                    if (SearchConditionHelper.isSameSkill(skill, iterator.next())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // 各項目が終わったら、ソートする.
            Collections.sort(sc.getMiddleBizTypeList(), SearchConditionHelper.middleBizTypeComparator);
        }
        // This runs even when no entry matched, so the listener is notified on every call.
        listener.onSearchConditionChanged(searchCondition);
    }


    /**
     * このFragmentの引数
     */
    public static class FragmentArguments extends CommonRefineListFragment.FragmentArguments {
        /**
         * A null or empty code makes createHeader return an empty LargeSkillDto.
         */
        public final String middleCategoryCode;

        public FragmentArguments() {
            // Defaults to no category code and swipe-back off.
            this(null, false);
        }

        /**
         * インスタンスを生成する。
         *
         * @param middleCategoryCode 中分類のIDを指定する。nullの場合無視する。
         * @param enableSwipeBack    スワイプバック有効化
         */
        public FragmentArguments(String middleCategoryCode, boolean enableSwipeBack) {
            // enableSwipeBack goes to the parent arguments class, which is the class the parcel
            // reader names for that field.
            super(enableSwipeBack);
            this.middleCategoryCode = middleCategoryCode;
        }


    }
}
