/*
 * Setup page that lists the income rows read from IncomeDao in a single-column list, with a skip
 * option. Either path logs the tutorial action, turns off the root view's vertical scroll bar and
 * calls onSetupComplete. A picked row is first cast to IncomeDto and passed to the activity
 * through IncomeInterface. Becoming visible logs the page event, a Karte view and an ALUtil page
 * track. Both click handlers do nothing while the activity reports that it cannot transition.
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.IncomeDao;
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

public class WishConditionIncomeFragment extends SetupChildFragment implements OnSetUpItemClickListener {

    /**
     * Created in onCreate and queried in each onCreateView, so the list reflects the table at the
     * time the view is created.
     */
    public IncomeDao incomeDao;

    @Override
    public void onVisibilityUpdated(final boolean isVisibleToUser) {
        hasBeenVisible = true;
        getListener().logEvent(SCEvents.SET_UP.tutorialIncomePage, null);
        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        // Only this page also calls trackPage, in addition to the event and Karte view that the
        // others log.
        getListener().trackPage(ALUtil.PAGE.TUTORIAL_INCOME);
    }

    public final void sendTutorialLog() {
        final Bundle param = BundleFactory.createStringBundle("action_name", "tutorial_income", "page_name", "ap_tutorial_income");
        getListener().logEvent(SCEvents.SET_UP.tutorialAction, param);
    }

    @Override
    public void onNoSelectClick() {
        if (!getBaseActivity().canTransition()) {
            return;
        }
        // 選択なし、次へ
        sendTutorialLog();
        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }

    @Override
    public void onItemClick(final View view, final SetUpItem item) {
        if (!getBaseActivity().canTransition()) {
            return;
        }
        sendTutorialLog();
        // The item's data must be an IncomeDto and the activity must implement IncomeInterface, or
        // the casts below throw ClassCastException. A null item goes straight to completion after
        // the log.
        if (item != null) {
            // 選択あり、次へ
            final SetUpDataInterface data = ((SetUpItemComponents.SetUpItemComponent) item.content).data;
            // IncomeInterface を取得して選択した値を渡す
            ((IncomeInterface) getListener()).applyIncome((IncomeDto) data);
        }
        getRootView().setVerticalScrollBarEnabled(false);
        getListener().onSetupComplete();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getContext, so the fragment must already be attached when onCreate runs.
        incomeDao = new IncomeDao(getContext());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.setup_main_list, container, false);
        final Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Unlike the other pages, which list fixed values, this page shows rows in the order
        // findAll returns them.
        final List<IncomeDto> incomes = incomeDao.findAll();
        recyclerView.setAdapter(new SetUpAdapter<>(incomes, this, SetUpItemType.ITEM, true));
        return recyclerView;
    }

    /**
     * Extends the page listener, so a single activity implementation covers both the setup
     * callbacks and the income hand-off.
     */
    public interface IncomeInterface extends WishConditionFragmentListener {
        void applyIncome(IncomeDto incomeDto);
    }
}
