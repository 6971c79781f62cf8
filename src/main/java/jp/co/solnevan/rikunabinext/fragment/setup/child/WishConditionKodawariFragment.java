/*
 * Offers a fixed, ordered set of kodawari entries as a one-tap list during setup and passes the
 * chosen entry to the host listener. createListView loads the rows for kodawariCodes, puts them
 * back into that array's order and binds them to a SetUpAdapter that reports clicks to this
 * fragment. On an item click, the row is fetched again by its first set-up code through
 * kodawariDao and handed to KodawariInterface.selectKodawari. Both click paths then log the
 * tutorial action and call onSetupComplete. The DAO comes from onCreate, so it exists before the
 * view is built.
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
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao;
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

public class WishConditionKodawariFragment extends SetupChildFragment implements OnSetUpItemClickListener {

    /**
     * Sets both which kodawari rows this page shows and their display order. createListView uses
     * it to query and then to sort.
     */
    public static final String[] kodawariCodes = {
            "19", "37", "46", "10", "29", "20"
    };

    /**
     * Built in onCreate. It loads the list and, on each click, reloads the tapped row by code.
     */
    public KodawariDao kodawariDao;

    /**
     * Replaced each time createListView runs, so it always refers to the adapter of the current
     * view.
     */
    public SetUpAdapter<? extends SetUpDataInterface> adapter;

    /**
     * Sets hasBeenVisible and logs the page events on every call, whatever isVisibleToUser holds.
     */
    @Override
    public void onVisibilityUpdated(boolean isVisibleToUser) {
        hasBeenVisible = true;

        getListener().logEvent(SCEvents.SET_UP.tutorialPreferencePage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);

        getListener().trackPage(ALUtil.PAGE.TUTORIAL_KODAWARI);
    }

    public final void trackTutorialPage() {
        Bundle extra = BundleFactory.createStringBundle("action_name", "tutorial_preference", "page_name", "ap_tutorial_preference");
        getListener().logEvent(SCEvents.SET_UP.tutorialAction, extra);
    }

    @Override
    public void onNoSelectClick() {
        trackTutorialPage();

        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }

    @Override
    public void onItemClick(View view, SetUpItem item) {

        // When no transition is allowed, the tap is ignored without logging, selecting or
        // completing.
        boolean canClick = getBaseActivity().canTransition();
        if (!canClick) {
            return;
        }

        trackTutorialPage();

        if (item != null) {
            SetUpDataInterface data = ((SetUpItemComponents.SetUpItemComponent) item.content).data;
            // Only the first set-up code is used. A row whose code array is empty would throw
            // ArrayIndexOutOfBoundsException here.
            String kodawariCode = data.getSetUpCodes()[0];
            // The host receives this freshly fetched row, not the object the adapter held.
            KodawariDto kodawariDto = this.kodawariDao.getByCode(kodawariCode);

            ((KodawariInterface)getListener()).selectKodawari(kodawariDto);
        }

        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }


    //* 以下LifeCycle

    public interface KodawariInterface extends WishConditionFragmentListener {
        void selectKodawari(KodawariDto kodawari);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Context-dependent, so it is built here. onCreate runs before onCreateView needs it.
        this.kodawariDao = new KodawariDao(this.getContext());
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

        // Keep the items in the order of kodawariCodes
        List<KodawariDto> kodawaris = this.kodawariDao.findByCodes(kodawariCodes);
        // Holds rows sorted to follow kodawariCodes, whatever order findByCodes returned them in.
        List<KodawariDto> setUpDataList = new ArrayList<>();
        // Example: rows returned as 10, 19, 20, 29, 37, 46 come out as 19, 37, 46, 10, 29, 20. A
        // code with no matching row is skipped. The break keeps only the first row for a code that
        // matches several times. The cost is six codes times the rows returned.
        for (int i = 0; i < kodawariCodes.length; i++) {
            String kodawariCode = kodawariCodes[i];
            for (KodawariDto kodawari : kodawaris) {
                if (kodawariCode.equals(kodawari.code)) {
                    setUpDataList.add(kodawari);
                    break;
                }
            }
        }

        adapter = new SetUpAdapter<>(setUpDataList, this, SetUpItemType.ITEM, true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        // Logged each time the list view is built, not on visibility changes.
        getListener().logEvent(SCEvents.AB_TEST.tutorialPreferenceTracker, null);

        return recyclerView;
    }

}
