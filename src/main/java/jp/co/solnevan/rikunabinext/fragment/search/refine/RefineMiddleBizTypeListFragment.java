/*
 * Lists the middle business types under one large business type as a selectable section. Taps on
 * the header or on rows become edits of the searchCondition inherited from
 * CommonRefineListFragment. Each callback changes that condition through SearchConditionHelper and
 * then passes it to listener.onSearchConditionChanged. The adapter takes its header from the
 * categoryCode in the fragment's arguments and its rows from the middle-type table for that code.
 * It reads check states back from searchCondition each time it asks.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeBizTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleBizTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeBizTypeDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleBizTypeDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SectionSelectionListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

public class RefineMiddleBizTypeListFragment extends CommonRefineListFragment
        implements SectionSelectionListViewAdapter.Callback
{

    @Deprecated
    public RefineMiddleBizTypeListFragment() {
        super();
    }

    // <editor-fold defaultstate="collapsed" desc="Callbacks">
    // //////////////////////////////////////////////////////////////////////
    // / Callbacks
    // //////////////////////////////////////////////////////////////////////

    // - SectionSelectionListViewAdapter.Callback
    @Override
    public void deselectChildren(List areaItems) {
        // The raw list is copied into a typed array for the helper; an element that is not a
        // MiddleBizTypeDto makes this copy throw ArrayStoreException.
        MiddleBizTypeDto[] toAdds = (MiddleBizTypeDto[]) areaItems.toArray(new MiddleBizTypeDto[0]);
        // The given middle types are added to the condition before listeners are told.
        SearchConditionHelper.addMiddleBizTypes(
                searchCondition, toAdds);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void selectChildren(List areaItems) {
        SearchCondition condition = searchCondition;
        MiddleBizTypeDto[] toRemoves = (MiddleBizTypeDto[]) areaItems.toArray(new MiddleBizTypeDto[0]);
        if (toRemoves != null) {
            for (MiddleBizTypeDto toRemove : toRemoves) {
                // Because of the break, only the first matching entry is removed for each given
                // item, so a type present twice in the condition keeps its other copy. Removing
                // through the iterator avoids a ConcurrentModificationException.
                for (Iterator<MiddleBizTypeDto> ite = condition.getMiddleBizTypeList().iterator(); ite.hasNext();) {
                    MiddleBizTypeDto preserve = ite.next();
                    if (SearchConditionHelper.isSameMiddleBizType(toRemove, preserve)) {
                        ite.remove();
                        break;
                    }
                }
            }
            // Sorting afterwards keeps the middle-type list in comparator order; it also runs when
            // the given list was empty.
            Collections.sort(condition.getMiddleBizTypeList(), SearchConditionHelper.middleBizTypeComparator);
        }
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void selectParent(Object sectionItem) {
        // This checks whether any middle type under this large type is already selected, before
        // the large type itself is added.
        final boolean isContainedBeforeAdding = SearchConditionHelper.containsMiddleBizOfLarge(
                searchCondition, (LargeBizTypeDto)sectionItem);

        if (isContainedBeforeAdding) {
            // 以前選択したことが有る場合はクリアしてから
            SearchConditionHelper.removeLargeBizType(
                    searchCondition, (LargeBizTypeDto)sectionItem);
        }

        // 選択済みにする
        SearchConditionHelper.addLargeBizType(
                searchCondition, (LargeBizTypeDto)sectionItem);
        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void deselectParent(Object sectionItem) {
        // いずれにしても選択解除
        SearchConditionHelper.removeLargeBizType(
                searchCondition, (LargeBizTypeDto)sectionItem);

        listener.onSearchConditionChanged(searchCondition);
    }
    // endregion

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // リストの行クリックは無効にする
        listView.setOnItemClickListener(null);
        return view;
    }

    @Override
    public @Nullable Integer getHeaderTextRes() {
        return R.string.refine_biztype_string;
    }

    @Override
    public ListViewAdapter createAdapter() {
        // This anonymous adapter pairs LargeBizTypeDto headers with MiddleBizTypeDto children.
        // Each Object parameter is cast to one of those types, so any other type throws
        // ClassCastException.
        return new SectionSelectionListViewAdapter(getHostActivity(), this) {
            @Override
            public @NonNull
            List getChildrenOf(Object largeBizTypeDto) {
                LargeBizTypeDto dto = (LargeBizTypeDto) largeBizTypeDto;
                // A new DAO is built on every call and queried with the large type's categoryCode.
                MiddleBizTypeDao dao = new MiddleBizTypeDao(
                        RefineMiddleBizTypeListFragment.this.getHostActivity());
                return dao.findByCategoryCode(dto.categoryCode);
            }

            @Override
            public @NonNull
            Object createHeader() {
                // A default FragmentArguments, whose categoryCode is null, is passed along with
                // the fragment's Bundle.
                final String categoryCode = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(RefineMiddleBizTypeListFragment.this.getArguments(), new RefineMiddleBizTypeListFragment.FragmentArguments()).categoryCode;
                // A null or empty code, for example "", yields a blank LargeBizTypeDto and skips
                // the database lookup.
                if (TextUtils.isEmpty(categoryCode)) {
                    return new LargeBizTypeDto();
                } else {
                    LargeBizTypeDao dao = new LargeBizTypeDao(RefineMiddleBizTypeListFragment.this.getHostActivity());
                    return dao.getByCode(categoryCode);
                }
            }

            @Override
            public String getChildLabel(Object middleBizTypeDto) {
                return ((MiddleBizTypeDto) middleBizTypeDto).name;
            }

            @Override
            public String getHeaderLabel(Object largeBizTypeDto) {
                // The header label is the large type's name with the search_all_offer string
                // appended.
                return ((LargeBizTypeDto) largeBizTypeDto).name
                        + RefineMiddleBizTypeListFragment.this.getHostActivity().getString(R.string.search_all_offer);
            }

            @Override
            public boolean isChildSelected(Object obj) {
                MiddleBizTypeDto dto = (MiddleBizTypeDto) obj;

                // A row counts as selected when its parent large type is selected or when the
                // middle type itself is in the condition.
                boolean isSelected = false;
                List<LargeBizTypeDto> largeBizTypeSelectedList = RefineMiddleBizTypeListFragment.this.searchCondition.getLargeBizTypeList();
                // With no large types selected, the loop is skipped and only the direct
                // middle-type check decides.
                if (!largeBizTypeSelectedList.isEmpty()) {
                    for (LargeBizTypeDto largeBizTypeDto : largeBizTypeSelectedList) {
                        if (SearchConditionHelper.isLargeBizOfMiddle(largeBizTypeDto, dto)) {
                            // 大分類配下の中分類はどちらにしてもＯＮ
                            isSelected = true;
                            break;
                        }
                    }
                }

                return isSelected || SearchConditionHelper.containsMiddleBizType(
                        RefineMiddleBizTypeListFragment.this.searchCondition, dto);
            }

            @Override
            public boolean isHeaderSelected(Object obj) {
                LargeBizTypeDto dto = (LargeBizTypeDto) obj;
                return SearchConditionHelper.containsLargeBizType(
                        RefineMiddleBizTypeListFragment.this.searchCondition, dto);
            }
        };
    }

    /**
     * These are the arguments carried in the Bundle. categoryCode picks the large business type
     * whose middle types are listed. It is public and non-final, so the parcel reader assigns it
     * directly after using the no-argument constructor.
     */
    public static class FragmentArguments extends CommonRefineListFragment.FragmentArguments {
        public String categoryCode;

        public FragmentArguments(String categoryCode, boolean enableSwipeBack) {
            super(enableSwipeBack);
            this.categoryCode = categoryCode;
        }

        /**
         * This gives no category and swipe-back off. The parcel reader builds instances this way
         * before it reads the fields.
         */
        public FragmentArguments() {
            this(null, false);
        }

    }

}
