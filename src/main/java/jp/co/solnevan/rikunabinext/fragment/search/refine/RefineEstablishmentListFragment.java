/*
 * Establishment-year refine list built like the employment list: the adapter shows
 * EstablishmentDto rows by name and checks membership in searchCondition. select adds through
 * SearchConditionHelper, while deselect removes the matching entry from the condition's
 * establishment list itself and re-sorts that list before notifying the listener with the same
 * condition object.
 */
package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.master.EstablishmentDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.EstablishmentDao;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.ListViewAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.SelectionListViewAdapter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

/**
 * 設立年数リスト選択フラグメント
 */
public class RefineEstablishmentListFragment extends CommonRefineListFragment
        implements SelectionListViewAdapter.Callback {

    @Deprecated
    public RefineEstablishmentListFragment() {
    }

    /**
     * Packs enableSwipeBack into the arguments Bundle so the base list fragment can read it after
     * recreation.
     */
    public static RefineEstablishmentListFragment newInstance(boolean enableSwipeBack) {
        RefineEstablishmentListFragment fragment = new RefineEstablishmentListFragment();

        // Bundle
        Bundle bundle = new Bundle();
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, new FragmentArguments(enableSwipeBack));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void deselect(Object item) {
        final EstablishmentDto target = (EstablishmentDto) item;

        SearchCondition cond = searchCondition;
        // Entries are compared with isSameEstablishment, not by reference.
        Iterator<EstablishmentDto> iter = cond.getEstablishmentList().iterator();
        while (iter.hasNext()) {
            EstablishmentDto dto = iter.next();
            if (SearchConditionHelper.isSameEstablishment(target, dto)) {
                iter.remove();
                // Stops after the first match, so at most one entry is removed even if duplicates
                // exist; with no match the list is left unchanged.
                break;
            }
        }
        // Runs whether or not anything was removed, keeping the list in establishmentComparator
        // order.
        Collections.sort(cond.getEstablishmentList(), SearchConditionHelper.establishmentComparator);

        listener.onSearchConditionChanged(searchCondition);
    }

    @Override
    public void select(Object object) {
        EstablishmentDto item = (EstablishmentDto) object;
        SearchConditionHelper.addEstablishment(searchCondition, item);

        listener.onSearchConditionChanged(searchCondition);
    }

    @Nullable
    @Override
    public Integer getHeaderTextRes() {
        return R.string.refine_establishment_string;
    }

    @Override
    public ListViewAdapter createAdapter() {

        return new SelectionListViewAdapter(getHostActivity(), this) {

            @NonNull
            @Override
            public List<EstablishmentDto> getItems() {
                EstablishmentDao dao = new EstablishmentDao(RefineEstablishmentListFragment.this.getHostActivity());
                DaoUtil.QueryParam param = dao.createQueryParam();
                // With selection and its args null, no filter is set on this query.
                param.selection = null;
                param.selectionArgs = null;
                return ServerDefinitionKt.queryList(param);
            }

            @Override
            public String getLabel(Object item) {
                return ((EstablishmentDto) item).name;
            }

            @Override
            public boolean isSelected(Object item) {
                // Reads the fragment's current searchCondition at draw time, so a redraw after
                // select or deselect shows the new state.
                return SearchConditionHelper.containsEstablishment(RefineEstablishmentListFragment.this.searchCondition, (EstablishmentDto) item);
            }
        };
    }
}
