/*
 * Base class for the list tabs shown inside the `ExaminationListFragment` pager. Subclasses supply
 * data loading, empty and loaded checks, sort and narrow types, and a
 * `TorvanoSwitchLayoutPresenter`. That presenter is created in `onViewCreated` and reset in
 * `onDestroyView`, so it is null outside that span. `onResume` refreshes data only while the
 * parent pager fragment is visible to the user. `eventCallback` is cast to
 * `ExaminationListFragment` wherever it is used, to reach that fragment's error layout, pager and
 * activity. `showNoticeIfNeeded` opens the history notice dialog at most once per stored
 * preference.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository;
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository.Torvano;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;
import jp.co.solnevan.rikunabinext.fragment.OnSameBottomNavigationClickListener;
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowType;
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortType;
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSwitchLayoutPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano.ExaminationListEventCallback;
import jp.co.solnevan.rikunabinext.util.MastersUtil;

public abstract class CommonExaminationFragment extends Fragment implements OnSameBottomNavigationClickListener {

    public ViewGroup container;

    /**
     * Kept from `onAttach` so that `getCommonActivity` still has a host when `getActivity()`
     * returns null.
     */
    public Activity activity;

    public ListView listView;

    @Nullable
    public TorvanoSwitchLayoutPresenter switchLayoutPresenter;

    public abstract void refreshData();

    public void reload() {
        refreshData();
    }

    public CommonFragmentActivity getCommonActivity() {
        // Throws `ClassCastException` if the host is not a `CommonFragmentActivity`, and returns
        // null only when both sources are null.
        return (CommonFragmentActivity) (getActivity() == null ? activity : getActivity());
    }

    @Nullable
    public <T extends SwitchLayoutPresenter> T getSwitchLayoutPresenter() {
        // Unchecked cast: the caller picks T, and a wrong choice fails with `ClassCastException`
        // where the result is used.
        return switchLayoutPresenter == null ? null : (T) switchLayoutPresenter;
    }

    public abstract boolean isDataEmpty();

    public abstract boolean isDataLoaded();

    public abstract TorvanoNarrowType getNarrowType();

    public abstract TorvanoSortType getSortType();

    public boolean hasPendingNotice() {
        return false;
    }

    public final void showIfNotEmpty() {
        if (!isDataEmpty()) {
            showEmptyState();
        }
    }

    public final void showIfHasData() {
        // A pending notice takes priority, and already-loaded data also leaves the screen as it
        // is.
        if (hasPendingNotice()) {
            return;
        }

        if (isDataLoaded()) {
            return;
        }

        showEmptyState();
    }

    public void showEmptyState() {
        container.setVisibility(View.GONE);
        if (switchLayoutPresenter != null) {
            // Passes `getEmptyText()` to the presenter; this is null unless a subclass overrides
            // it.
            switchLayoutPresenter.selectTab(getEmptyText());
        }
    }

    public final void showLoading() {
        container.setVisibility(View.VISIBLE);
        if (switchLayoutPresenter != null) {
            switchLayoutPresenter.reloadList();
        }

        // エラーを見えなくする
        if (eventCallback != null) {
            ((ExaminationListFragment) eventCallback).errorLayout.setVisibility(View.GONE);
        }
    }

    public abstract String getScreenName();

    public ExaminationListEventCallback eventCallback;

    public abstract TorvanoSwitchLayoutPresenter createSwitchLayoutPresenter();

    public abstract void applySortType(TorvanoSortType type);

    public abstract void applyNarrowType(TorvanoNarrowType type);

    /**
     * 0件表示のときに表示するテキスト
     */
    public String getEmptyText() {
        return null;
    }

    public IndexerHelper indexerHelper;

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after the view exists, so callers before this point see a null presenter and the
        // null checks skip it.
        switchLayoutPresenter = createSwitchLayoutPresenter();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDestroyView() {
        if (switchLayoutPresenter != null) {
            switchLayoutPresenter.reset();
        }

        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A null parent skips the visibility check, so the data is refreshed; `onResume` is final
        // so every tab keeps this rule.
        BaseChildFragment f = (ExaminationListFragment) getParentFragment();

        if (f != null && !f.isVisibleToUser) {
            return;
        }

        refreshData();
    }

    @Override
    public boolean onSameBottomNavigationClick() {
        // `canScrollVertically(-1)` is true when the list is not at the top. Returning true marks
        // the repeated navigation tap as handled; false lets the caller handle it.
        if (listView.getCount() > 0 && listView.canScrollVertically(-1)) {
            listView.smoothScrollToPosition(0, 0);
            return true;
        }
        return false;
    }

    public boolean isActivityAvailable(){
        BaseFragmentActivity activity = getCommonActivity();
        if (activity == null) {
            return false;
        }
        // Null when `getCommonActivity` found no host; otherwise the activity's own availability
        // check decides.
        return activity.isAvailable();
    }

    public boolean isListEmpty() {
        if (listView == null) {
            return true;
        }

        // The adapter count includes header and footer rows. Example: 1 header, 1 footer and an
        // adapter count of 2 means no real items, so the list is empty.
        int headerFooterCount = listView.getHeaderViewsCount() + listView.getFooterViewsCount();

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() - headerFooterCount == 0) {
            return true;
        }

        return false;
    }

    @CallSuper
    public void showNoticeIfNeeded() {
        if (eventCallback != null) {
            ExaminationListFragment fragment = (ExaminationListFragment) eventCallback;
            FragmentStatePagerAdapter pagerAdapter = fragment.pagerAdapter;
            ViewPager viewPager = fragment.viewPager;

            // いずれかのタブに保留中の通知があれば表示しない
            boolean hasPending = false;
            // Only pager positions 0 and 1 are checked, and each is cast to
            // `CommonExaminationFragment`. `instantiateItem` returns the existing page or creates
            // it.
            for (int position = 0; position < 2; position++) {
                if (((CommonExaminationFragment) pagerAdapter.instantiateItem(viewPager, position)).hasPendingNotice()) {
                    hasPending = true;
                    break;
                }
            }

            if (!hasPending) {
                CommonFragmentActivity activity = fragment.getBaseActivity();
                // Wraps the stored preferences for the current activity; `noticeToHistoryShown`
                // read and written below comes from it.
                PreferenceRepository.Torvano torvano = new PreferenceRepository.Torvano(activity);
                // The notice shows once only: the flag is set before the dialog opens. A last
                // entry (application) date of 0 counts as no history.
                if (MastersUtil.isMemberLoggedIn(fragment.getBaseActivity())
                        && MastersUtil.getLastEntryDate(activity) != 0L
                        && !torvano.noticeToHistoryShown.get()) {
                    torvano.noticeToHistoryShown.set(true);
                    fragment.getBaseActivity().showDialogFragment(new NoticeToHistoryDialogFragment(), "NoticeToHistoryDialogFragment");
                }
            }
        }
    }
}
