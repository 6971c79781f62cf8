/*
 * Setup page that lists every SetUpDataDao.ChangeJobSeason value in a single-column list and lets
 * the user pick one or skip. Both paths log the tutorial action, turn off the root view's vertical
 * scroll bar and call onSetupComplete. Only a picked item stores its first setup code in
 * preferences, clears the feature cache and sends that code to the Repro and Karte profile calls.
 * Both click handlers return at once while the activity reports that it cannot transition.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.child;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupChildFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.SetUpAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.OnSetUpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItem;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemType;
import jp.co.solnevan.rikunabinext.util.FeatureCache;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import shared.util.os.bundle.BundleFactory;

public class ChangeJobSeasonFragment extends SetupChildFragment implements OnSetUpItemClickListener{

	@Override
	public void onVisibilityUpdated(boolean isVisibleToUser) {
		// The flag is set whatever isVisibleToUser says, then the page-view event and a Karte view
		// are logged.
		hasBeenVisible = true;
        getListener().logEvent(SCEvents.SET_UP.tutorialCareerHopeTimePage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
	}

    public final void sendTutorialLog(){
        // The action and page names identify this page in the shared tutorialAction event, which
        // other pages log with their own names.
        final Bundle params = BundleFactory.createStringBundle("action_name", "tutorial_careerhopetime", "page_name", "ap_tutorial_careerhopetime");
        getListener().logEvent(SCEvents.SET_UP.tutorialAction, params);
    }

    @Override
    public void onNoSelectClick() {
        // Returning here skips both the log and the completion call, so a tap during a transition
        // leaves no trace.
        if (!getBaseActivity().canTransition()) {
            return;
        }
        sendTutorialLog();
        // 選択なし、次へ
        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }

    @Override
    public void onItemClick(View view, SetUpItem item) {
        if (!getBaseActivity().canTransition()) {
            return;
        }
        sendTutorialLog();

        // 選択あり、次へ
        if (item != null) {
            // Only index 0 of getSetUpCodes is used below. Content that is not a
            // SetUpItemComponent throws ClassCastException here.
            final SetUpDataInterface data = ((SetUpItemComponents.SetUpItemComponent) item.content).data;
            // データの保存
            final PreferenceRepository.Setup setup = new PreferenceRepository.Setup(getBaseActivity());
            // The same first code is stored here and passed to Repro and Karte, so all three hold
            // one value.
            setup.changeJobSeason.set(data.getSetUpCodes()[0]);
            // キャッシュのクリア
            FeatureCache.clearCache(getBaseActivity());

            // Repro の Profile 追加
            ReproUtil.setCareerHopeTimeProfile(data.getSetUpCodes()[0]);

            // Karte identify追加
            KarteUtil.identifyHopeTime(data.getSetUpCodes()[0]);
        }
        // 画面の変更
        getRootView().setVerticalScrollBarEnabled(false);
        // This runs whether or not an item was given, so a null item acts like a skip that also
        // logs the action.
        getListener().onSetupComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root is cast straight to RecyclerView, so setup_main_list must have a
        // RecyclerView as its root.
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.setup_main_list, container, false);
        final Context context = recyclerView.getContext();
        final List<SetUpDataDao.ChangeJobSeason> jobSeasons = java.util.Arrays.asList(SetUpDataDao.ChangeJobSeason.values());

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The single-choice list pages pass true as the last argument, and the two-column grid
        // pages pass false.
        recyclerView.setAdapter(new SetUpAdapter<>(jobSeasons, this ,SetUpItemType.ITEM,true));
        return recyclerView;
    }

}
