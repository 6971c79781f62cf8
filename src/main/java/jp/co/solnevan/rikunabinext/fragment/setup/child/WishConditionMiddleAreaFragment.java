/*
 * Shows the middle areas that belong to the large area the host reports as selected, and passes
 * the tapped one back to the host. onCreate builds the MiddleAreaDao and copies the selected large
 * area's code from MiddleAreaInterface.getSelectedLargeArea. createListView then queries by that
 * code and binds a SetUpAdapter that reports clicks to this fragment. Both click paths are guarded
 * by canTransition, log a tutorialAction event and call onSetupComplete. The code is read once per
 * fragment creation, so a later change of large area shows up only in a new instance.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.child;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupChildFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.WishConditionFragmentListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.SetUpAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.OnSetUpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItem;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemType;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import shared.util.os.bundle.BundleFactory;

public class WishConditionMiddleAreaFragment extends SetupChildFragment implements OnSetUpItemClickListener {

    public MiddleAreaDao middleAreaDao;

    /**
     * Copied in onCreate. It is null when the host has no selected large area, and then
     * createListView binds no adapter.
     */
    public @Nullable String largeAreaCode;

    /**
     * On every call it sets hasBeenVisible and logs the location page event and a view, whatever
     * isVisibleToUser holds. No trackPage call is made here.
     */
    @Override
    public void onVisibilityUpdated(boolean isVisibleToUser) {
        hasBeenVisible = true;

        getListener().logEvent(SCEvents.SET_UP.tutorialLocationPage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
    }


    /**
     * 以下 OnSetUpItemClickListener
     */

    @Override
    public void onNoSelectClick() {
        if (!getBaseActivity().canTransition()) {
            return;
        }
        // This bundle carries only action_name, with no page_name.
        Bundle extra = BundleFactory.createStringBundle("action_name", "tutorial_location_middle");
        getListener().logEvent(SCEvents.SET_UP.tutorialAction, extra);

        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }

    @Override
    public void onItemClick(View view, SetUpItem item) {

        boolean canClick = getBaseActivity().canTransition();
        if (!canClick) {
            return;
        }

        Bundle extra = BundleFactory.createStringBundle("action_name", "tutorial_location_middle");
        getListener().logEvent(SCEvents.SET_UP.tutorialAction, extra);

        if (item != null) {
            // The cast to MiddleAreaDto below holds for rows from the adapter built in
            // createListView.
            SetUpDataInterface data = ((SetUpItemComponents.SetUpItemComponent) item.content).data;
            ((MiddleAreaInterface)getListener()).selectMiddleArea((MiddleAreaDto) data);
        }

        // Reached for a null item as well, so setup still completes.
        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }





    //* 以下LifeCycle

    public interface MiddleAreaInterface extends WishConditionFragmentListener{
        @Nullable LargeAreaDto getSelectedLargeArea();
        /**
         * Accepts null, though onItemClick passes the tapped row.
         */
        void selectMiddleArea(@Nullable MiddleAreaDto middleArea);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.middleAreaDao = new MiddleAreaDao(this.getContext());

        // The host must already implement MiddleAreaInterface when onCreate runs. Otherwise this
        // cast throws ClassCastException.
        LargeAreaDto largeAreaDto = ((MiddleAreaInterface)getListener()).getSelectedLargeArea();
        this.largeAreaCode = largeAreaDto == null ? null : largeAreaDto.largeAreaCode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createListView(inflater, container);
    }

    @NonNull
    private View createListView(@NonNull LayoutInflater inflater, ViewGroup container) {

        RecyclerView recyclerView = (RecyclerView) (inflater.inflate(R.layout.setup_main_list, container, false));

        Context context = recyclerView.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without a large area code the RecyclerView gets a layout manager but no adapter. It
        // shows no rows, and no click callbacks come from it.
        if (this.largeAreaCode != null) {
            // Only middle areas whose large area code equals the captured code are listed.
            List<MiddleAreaDto> setUpDataList = middleAreaDao.findByLargeAreaCode(this.largeAreaCode);

            recyclerView.setAdapter(new SetUpAdapter<MiddleAreaDto>(setUpDataList, this, SetUpItemType.ITEM, true));
        }

        return recyclerView;
    }
}
