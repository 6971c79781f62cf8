/*
 * Setup page that offers every SetUpDataDao.SetUpKodawariTestEnable value in a two-column grid,
 * plus a text link to skip. Taps toggle values in selectedKodawari. When two are held, they are
 * sorted by testId and each one's first setup code is looked up through KodawariDao. The resulting
 * DTOs go to the activity through KodawariInterface, their codes are logged, and onSetupComplete
 * is called. Skipping logs without codes, sets the selection to null and completes. The activity
 * must implement both interfaces, or the cast on completion throws ClassCastException.
 */
package jp.co.solnevan.rikunabinext.fragment.setup.child;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao;
import jp.co.solnevan.rikunabinext.fragment.setup.SetupChildFragment;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.SetUpAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.OnSetUpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItem;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemType;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import shared.util.os.bundle.BundleFactory;

public class SetupKodawariFragment extends SetupChildFragment implements OnSetUpItemClickListener {

	/**
	 * Created in onCreate from the fragment's context and read only once two items are chosen.
	 */
	public KodawariDao kodawariDao;

	/**
	 * Holds the toggled values in tap order until they are sorted. onCreate makes it empty and
	 * onNoSelectClick sets it to null, so onItemClick needs it non-null.
	 */
	public List<SetUpDataDao.SetUpKodawariTestEnable> selectedKodawari;

	@Override
	public void onVisibilityUpdated(boolean isVisibleToUser) {
		// Unlike the other setup pages, this one only records that it was shown and logs nothing
		// here.
		hasBeenVisible = true;
	}

	public final void sendKodawariLog(List<String> selectedTestName){
		final Bundle params = BundleFactory.createStringBundle("action_name", "tutorial_preference_next", "page_name", "ap_tutorial_preference_b");
		// The pair is added only for exactly two names, joined as "first, second". For example,
		// codes A and B give "A, B". A null argument, as sent by the skip path, sends the base
		// bundle alone.
		if(selectedTestName != null && 2 == selectedTestName.size()){
            params.putString("kodawari_log_key", selectedTestName.get(0) + ", " + selectedTestName.get(1));
        }
		getListener().logEvent(SCEvents.SET_UP.tutorialAction, params);
	}

	@Override
	public void onNoSelectClick() {
		if (!getBaseActivity().canTransition()) {
			return;
		}
		sendKodawariLog(null);
		// 選択なし、次へ
		selectedKodawari = null;
		getRootView().setVerticalScrollBarEnabled(false);
		getListener().onSetupComplete();
	}

	@Override
	public void onItemClick(View view, SetUpItem item) {
		if (!getBaseActivity().canTransition()) {
			return;
		}
		final SetUpDataDao.SetUpKodawariTestEnable data = (SetUpDataDao.SetUpKodawariTestEnable) ((SetUpItemComponents.SetUpItemComponent) item.content).data;
		// contains and remove use equals, so tapping a held value drops it and no value is ever
		// held twice.
		if (selectedKodawari.contains(data)) {
			view.setSelected(false);
			selectedKodawari.remove(data);
		} else {
			view.setSelected(true);
			selectedKodawari.add(data);
		}
		// Reaching two on any tap completes the page. Deselecting from two is impossible here,
		// because completion has already run.
		if (selectedKodawari.size() == 2) {
            // Sorting makes the DTO list and the logged pair independent of tap order. For
            // example, testIds picked as 7 then 3 are processed as 3 then 7.
            Collections.sort(selectedKodawari, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    SetUpDataDao.SetUpKodawariTestEnable kodawari1 = (SetUpDataDao.SetUpKodawariTestEnable) obj1;
                    SetUpDataDao.SetUpKodawariTestEnable kodawari2 = (SetUpDataDao.SetUpKodawariTestEnable) obj2;
                    return kodawari1.testId - kodawari2.testId;
                }
            });

			// 選択あり、次へ
			final List<KodawariDto> kodawariList = new ArrayList<>();
			final List<String> selectedTestNameList = new ArrayList<>();
			for (SetUpDataDao.SetUpKodawariTestEnable select : selectedKodawari) {
				// The DTO's code field is read at once, so each value's first setup code must
				// resolve in KodawariDao.
				final KodawariDto kodawari = kodawariDao.getByCode(select.setUpCodes[0]);
                kodawariList.add(kodawari);
                selectedTestNameList.add(kodawari.code);
			}
			// KodawariInterface を取得して選択内容を渡す
			((KodawariInterface) getListener()).applyKodawari(kodawariList);

			sendKodawariLog(selectedTestNameList);

			// 画面の変更
			getRootView().setVerticalScrollBarEnabled(false);
			getListener().onSetupComplete();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		kodawariDao = new KodawariDao(getContext());
		// Created here rather than in onCreateView, so rebuilding the view does not reset the
		// list.
		selectedKodawari = new ArrayList<>();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Unlike the plain list pages, this layout holds the grid under setup_recycle_view
		// together with a wish_text view used as the skip link.
		final View view = inflater.inflate(R.layout.setup_main_list_b, container, false);

		final List<SetUpDataDao.SetUpKodawariTestEnable> kodawariList = Arrays.asList(SetUpDataDao.SetUpKodawariTestEnable.values());

		final RecyclerView gridRecyclerView = (RecyclerView) view.findViewById(R.id.setup_recycle_view);
		final Context context = gridRecyclerView.getContext();
		final SetUpAdapter kodawariAdapter = new SetUpAdapter(kodawariList, this, SetUpItemType.GRID_ITEM, false);

		gridRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

		gridRecyclerView.setAdapter(kodawariAdapter);

		final TextView wishText = (TextView) view.findViewById(R.id.wish_text);
		// The layout's own text is replaced with the no-condition label before the click handler
		// is attached.
		wishText.setText(R.string.setup_no_cond_label);
		wishText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNoSelectClick();
			}
		});
		// Logged on every view creation, not when the page becomes visible as the other pages'
		// page events are.
		getListener().logEvent(SCEvents.AB_TEST.tutorialPreferenceTracker,null);
		return view;
	}

	/**
	 * Implemented by the host activity. Unlike IncomeInterface, it does not extend
	 * WishConditionFragmentListener.
	 */
	public interface KodawariInterface {
		void applyKodawari(List<KodawariDto> kodawariList);
	}
}
