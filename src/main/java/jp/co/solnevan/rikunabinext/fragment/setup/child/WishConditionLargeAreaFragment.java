/*
 * Lists all large areas as a one-tap setup page and passes the tapped area to the host listener.
 * onCreate builds the LargeAreaDao, and createListView binds every row from findAll to a
 * SetUpAdapter with this fragment as its click listener. Both the item and no-select clicks are
 * guarded by canTransition, log the location tutorial action, turn off the root scrollbar and call
 * onSetupComplete. Item clicks need a host listener that implements LargeAreaInterface.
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
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupChildFragment;
import jp.co.solnevan.rikunabinext.fragment.setup.WishConditionFragmentListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.SetUpAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.OnSetUpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItem;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemType;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import shared.util.os.bundle.BundleFactory;

public class WishConditionLargeAreaFragment extends SetupChildFragment implements OnSetUpItemClickListener {

    /**
     * Built in onCreate and read in createListView. It is null before onCreate.
     */
    public LargeAreaDao largeAreaDao;

    /**
     * Sets hasBeenVisible and logs the page events on every call, whatever isVisibleToUser holds.
     */
    @Override
    public void onVisibilityUpdated(boolean isVisibleToUser) {
        hasBeenVisible = true;

        getListener().logEvent(SCEvents.SET_UP.tutorialLocationPage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);

        getListener().trackPage(ALUtil.PAGE.TUTORIAL_LOCATION);
    }

    /**
     * Sends tutorialAction with this page's action and page names. Both click paths call it only
     * after the transition guard passes.
     */
    public final void trackTutorialPage() {
        Bundle extra = BundleFactory.createStringBundle("action_name", "tutorial_location", "page_name", "ap_tutorial_location");
        getListener().logEvent(SCEvents.SET_UP.tutorialAction, extra);
    }

    /**
     * 以下 OnSetUpItemClickListener
     */

    @Override
    public void onNoSelectClick() {
        // With no transition allowed, the tap leaves no trace: no event is logged and setup is not
        // completed.
        if (!getBaseActivity().canTransition()) {
            return;
        }
        trackTutorialPage();

        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }

    @Override
    public void onItemClick(View view, SetUpItem item) {

        boolean canClick = getBaseActivity().canTransition();
        if (!canClick) {
            return;
        }

        trackTutorialPage();

        if (item != null) {
            // The cast to LargeAreaDto holds for rows from the adapter bound in createListView.
            SetUpDataInterface data = ((SetUpItemComponents.SetUpItemComponent) item.content).data;
            ((LargeAreaInterface)getListener()).selectLargeArea((LargeAreaDto) data);
        }

        // Also runs for a null item, so setup completes without a selection.
        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }





//* 以下LifeCycle

    public interface LargeAreaInterface extends WishConditionFragmentListener {
        /**
         * Called once per accepted item click with the tapped row.
         */
        void selectLargeArea(LargeAreaDto largeArea);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs a Context, so it is built here, before onCreateView reads from it.
        this.largeAreaDao = new LargeAreaDao(this.getContext());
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

        // Every large area row is shown, in findAll's order.
        List<LargeAreaDto> setUpDataList = this.largeAreaDao.findAll();

        recyclerView.setAdapter(new SetUpAdapter<LargeAreaDto>(setUpDataList, this, SetUpItemType.ITEM, true));

        return recyclerView;
    }

}
