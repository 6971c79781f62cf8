/*
 * An abstract base for list fragments in the history area. On attach it captures the hosting
 * BaseFragmentActivity and swaps in that activity's shared static tap guard. Subclasses supply a
 * page name and a context-ready hook, and may override the shown, hidden, entry-change and loading
 * hooks. HistoryEventListener is the contract through which such lists report taps, item actions,
 * paging, entry updates, API errors, messages and load state to their host.
 */
package jp.co.solnevan.rikunabinext.fragment.history;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.OnSameBottomNavigationClickListener;

public abstract class HistoryListFragment extends Fragment implements OnSameBottomNavigationClickListener {
  public BaseFragmentActivity activity;
  /**
   * The fragment starts with its own guard so one exists even when the host is not a
   * BaseFragmentActivity. On attach the guard is replaced by the activity's shared one.
   */
  public MultipleTapGuard tapGuard = new MultipleTapGuard();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof BaseFragmentActivity) {
      this.activity = (BaseFragmentActivity) context;
      this.tapGuard = BaseFragmentActivity.tapGuard;
    }
  }

  public BaseFragmentActivity getBaseActivity() {
    // Prefers the current activity and falls back to the one captured at attach. It is null if the
    // fragment was never attached to a BaseFragmentActivity.
    return this.getActivity() instanceof BaseFragmentActivity ? (BaseFragmentActivity) this.getActivity() : this.activity;
  }

  public abstract String getPageName();

  public void onShown() {}

  public void onHidden() {}

  public abstract void onContextReady(Context context);

  /**
   * Subclasses override this to report that they show loading. The default is off.
   */
  public boolean isLoadingEnabled() {
    return false;
  }

  public void onEntryChanged(CommonNListJobEntry massData, boolean changeSelection) {}

  public interface HistoryEventListener {
    void onItemClick(View view, CommonNListJobEntry entry, HistoryListFragment fragment);

    void onItemAction(CommonNListJobEntry entry, HistoryListFragment fragment, Boolean isFront);

    void onPageChanged(int currentPage, int scrollSize);

    void onEntryUpdated(CommonNListJobEntry entry, boolean changeSelection);

    void onApiError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error apiError);

    void onMessage(@NonNull String title, @NonNull String message);

    void onLoaded();

    void onRetry();

    void onEmpty();
  }
}
