/*
 * Shows every large job type row from LargeJobTypeDao as a tappable list in the setup flow and
 * passes the tapped row to the host listener before setup finishes. onCreate builds the DAO.
 * onCreateView goes through createListView, which reads all rows and binds a SetUpAdapter with
 * this fragment as its click listener. Clicks come back through OnSetUpItemClickListener, and both
 * the item path and the no-select path log the tutorial action, turn off the root view's vertical
 * scrollbar and call onSetupComplete. Item clicks need a host listener that implements
 * LargeJobTypeInterface.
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

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeJobTypeDao;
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

public class WishConditionJobTypeFragment extends SetupChildFragment implements OnSetUpItemClickListener {

    /**
     * Built in onCreate and read in createListView. It is null until onCreate has run.
     */
    public LargeJobTypeDao largeJobTypeDao;

    /**
     * Sets hasBeenVisible and logs the page events on every call, whatever isVisibleToUser holds.
     */
    @Override
    public void onVisibilityUpdated(boolean isVisibleToUser) {
        hasBeenVisible = true;

        getListener().logEvent(SCEvents.SET_UP.tutorialOccupationPage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);

        getListener().trackPage(ALUtil.PAGE.TUTORIAL_OCCUPATION);
    }

    /**
     * Sends the shared tutorialAction event, tagged with this page's action and page names. Both
     * click paths call it before onSetupComplete, so the event goes out before the host moves on.
     */
    public final void trackTutorialPage() {
        Bundle extra = BundleFactory.createStringBundle("action_name", "tutorial_occupation", "page_name", "ap_tutorial_occupation");
        getListener().logEvent(SCEvents.SET_UP.tutorialAction, extra);
    }

    /**
     * 以下 OnSetUpItemClickListener
     */

    @Override
    public void onNoSelectClick() {
        trackTutorialPage();

        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }

    @Override
    public void onItemClick(View view, SetUpItem item) {

        // When the base activity allows no transition, the tap is dropped completely: nothing is
        // logged, no selection is passed on and setup is not completed.
        boolean canClick = getBaseActivity().canTransition();
        if (!canClick) {
            return;
        }

        trackTutorialPage();

        if (item != null) {
            List<LargeJobTypeDto> list = new ArrayList<>();
            List<MiddleJobTypeDto> list2 = new ArrayList<>();

            // The cast holds while the adapter is the one bound in createListView, whose rows are
            // all LargeJobTypeDto.
            list.add((LargeJobTypeDto) ((SetUpItemComponents.SetUpItemComponent) item.content).data);

            // The host listener is cast to LargeJobTypeInterface. A host that does not implement
            // it throws ClassCastException here.
            if (!list.isEmpty()) {
                ((LargeJobTypeInterface)getListener()).selectLargeJobTypes(list);
            }
            if (!list2.isEmpty()) {
                ((LargeJobTypeInterface)getListener()).selectMiddleJobTypes(list2);
            }
        }


        // This line is also reached when item is null, so such a tap still logs and completes
        // setup.
        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }





    //* 以下LifeCycle

    public interface LargeJobTypeInterface extends WishConditionFragmentListener {
        /**
         * Called from onItemClick with a one-element list holding the tapped row.
         */
        void selectLargeJobTypes(List<LargeJobTypeDto> largeJobTypes);
        void selectMiddleJobTypes(List<MiddleJobTypeDto> middleJobTypes);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DAO needs a Context, so it is built here rather than at the field. Fragment
        // lifecycle runs onCreate before onCreateView, which uses it.
        this.largeJobTypeDao = new LargeJobTypeDao(this.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createListView(inflater, container);
    }

    @NonNull
    private View createListView(@NonNull LayoutInflater inflater, ViewGroup container) {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        RecyclerView recyclerView = (RecyclerView) (inflater.inflate(R.layout.setup_main_list, container, false));

        Context context = recyclerView.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Rows are shown in the order findAll returns them.
        List<LargeJobTypeDto> setUpDataList = this.largeJobTypeDao.findAll();

        recyclerView.setAdapter(new SetUpAdapter<LargeJobTypeDto>(setUpDataList, this, SetUpItemType.ITEM, true));

        return recyclerView;
    }
}
