/*
 * Setup page that shows every SetUpDataDao.FocusPoint value in a two-column grid, where the user
 * toggles items until two are selected. Selection is kept in each FocusPoint's selected flag and
 * counted in selectedCount. When the count reaches two, the page logs the action and turns each
 * selected item's first setup code into a PreferenceValues focus point. It then stores that list,
 * passes it to Repro and calls onSetupComplete. onNoSelectClick does nothing, so there is no way
 * to skip this page.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.child;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupChildFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.SetUpAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.OnSetUpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItem;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemType;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import shared.util.os.bundle.BundleFactory;

public class FocusPointFragment extends SetupChildFragment implements OnSetUpItemClickListener{

    /**
     * Counts the items whose flag is set. A negative value makes the next tap clear every flag
     * before it is handled.
     */
    public int selectedCount = 0;
    /**
     * Assigned in onCreateView, and onItemClick walks its items, so clicks require the view to
     * have been created.
     */
    public SetUpAdapter<SetUpDataDao.FocusPoint> adapter;

    @Override
    public void onVisibilityUpdated(boolean isVisibleToUser) {
        hasBeenVisible = true;
        getListener().logEvent(SCEvents.SET_UP.tutorialImportancePage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
    }

    @Override
    public void onNoSelectClick() {
    }

    @Override
    public void onItemClick(View view, SetUpItem item) {
        if (!getBaseActivity().canTransition()) {
            return;
        }
        final SetUpDataDao.FocusPoint data = (SetUpDataDao.FocusPoint) ((SetUpItemComponents.SetUpItemComponent) item.content).data;
        final boolean isSelected = data.selected;
        // Recovery path: every flag is cleared and the grid redrawn, so the current tap counts as
        // the first selection.
        if (selectedCount < 0) {
            selectedCount = 0;
            for (SetUpDataDao.FocusPoint item_data : adapter.items) {
                item_data.selected = false;
            }
            adapter.notifyDataSetChanged();
        }

        // クリックした部分の選択状態の切り替え
        view.setSelected(!isSelected);
        // The view state and the data flag are flipped together so that the redraw and the count
        // agree.
        data.selected = !isSelected;
        // 選択数を更新 選択状態を更新した後に行う。
        if (isSelected) {
            // Example: taps on two different items give counts 0, 1, 2 and finish; tapping the
            // same item twice gives 0, 1, 0.
            selectedCount--;
        } else {
            selectedCount++;
        }
        // 二項目選択したら保存
        if (selectedCount == 2) {
            final Bundle params = BundleFactory.createStringBundle("action_name", "tutorial_importance", "page_name", "ap_tutorial_importance");
            getListener().logEvent(SCEvents.SET_UP.tutorialAction, params);
            final ArrayList<PreferenceValues.Setup.FocusPoint> focusPoints = new ArrayList<>();
            // The list follows adapter order, not tap order, because it is rebuilt from the flags.
            for (SetUpDataDao.FocusPoint result  : adapter.items) {
                if (result.selected) {
                    // fromValue receives each selected item's first setup code only.
                    focusPoints.add(PreferenceValues.Setup.FocusPoint.fromValue(result.setUpCodes[0]));
                }
            }
            final PreferenceRepository.Setup setup = new PreferenceRepository.Setup(getBaseActivity());
            // The preference is written before Repro is told, and both happen before
            // onSetupComplete.
            setup.focusPoints.set(focusPoints);

            // Repro の Profile 追加
            ReproUtil.setImportanceProfiles(getBaseActivity(), focusPoints);

            // 画面の変更
            getRootView().setVerticalScrollBarEnabled(false);
            getListener().onSetupComplete();
        }
    }

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.setup_main_list, container, false);
        final Context context = recyclerView.getContext();
        final List<SetUpDataDao.FocusPoint> focusPoints = java.util.Arrays.asList(SetUpDataDao.FocusPoint.values());

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter is kept in the field so that onItemClick can reset and scan every item.
        recyclerView.setAdapter(adapter = new SetUpAdapter<>(focusPoints, this ,SetUpItemType.GRID_ITEM, false));
        return recyclerView;
    }
}
