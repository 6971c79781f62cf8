/*
 * An abstract base for the list tabs inside HomeFragment. It finds the header, error, recommend,
 * switch and progress views through subclass hooks and moves between the content, empty, error,
 * not-logged-in and progress states with SwitchLayoutPresenter. showList runs once per load cycle,
 * guarded by isShowingContent; onResume triggers it when the parent is visible, as do reload and
 * restartLoading. Entry taps and toggles pass the shared tap guard, are logged, and go to the
 * listener, which must be a HomeFragment. Tab page views are logged only when the page is active,
 * visible and not loading, and a send that finds no activity is retried on attach.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;
import jp.co.solnevan.rikunabinext.fragment.OnSameBottomNavigationClickListener;
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import shared.util.os.bundle.BundleFactory;

public abstract class BaseHomeListFragment extends Fragment implements CommonNListItemEventCallback, OnSameBottomNavigationClickListener {
   public CommonFragmentActivity activity;
   /**
    * This is the activity's static shared guard, assigned on attach to a CommonFragmentActivity.
    * onEntryClick uses it directly.
    */
   public MultipleTapGuard tapGuard;
   public OnHomeListFragmentListener listener;
   /**
    * Read from the "bundle_exam_ids" argument in onCreate.
    */
   public List<String> examIds;
   public boolean isLoadingMore;
   public SwitchLayoutPresenter switchPresenter;
   @Nullable
   public View headerView;
   public View errorView;
   public View recommendView;
   @Nullable
   public View progressView;
   /**
    * -1 means no position is saved. onPause fills both fields from the list's offset and from the
    * scroll view's top minus a density padding.
    */
   public int savedScrollTop = -1;
   public int savedScrollOffset = -1;
   public boolean isReloading = false;
   /**
    * isVisibleToUser and isPageActive must both be true for trySendPageView to log.
    * pendingPageView marks a log that found no activity to send with.
    */
   public boolean isVisibleToUser = false;
   public boolean isPageActive = false;
   public boolean pendingPageView = false;
   public int pendingCount = 0;
   /**
    * Closes the showList gate after one run. resetLoadState and onPageSelected open it again.
    */
   public boolean isShowingContent = false;

   public BaseHomeListFragment() {
      // Retaining the instance keeps the scroll and page-view fields across configuration changes,
      // and onAttach then captures the new activity.
      this.setRetainInstance(true);
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      if (context instanceof CommonFragmentActivity) {
         this.activity = (CommonFragmentActivity)context;
         this.tapGuard = BaseFragmentActivity.tapGuard;
         // A page view deferred for lack of an activity is sent now. The flag is cleared
         // afterwards either way, so a send skipped again because the tab is hidden or loading is
         // dropped, not retried.
         if (this.pendingPageView) {
            this.trySendPageView();
            this.pendingPageView = false;
         }
      }

   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.isLoadingMore = false;
      MastersUtil.setSoftInputAdjustResize(this.getCommonActivity());
      // Every tab gets the same exam ids from its arguments. Whether a tab uses them is up to
      // usesExamIds and setExamIds.
      this.examIds = FragmentUtil.getStringListArgument(this, "bundle_exam_ids");
   }

   @Override
   @CallSuper
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.headerView = this.findHeaderView(view);
      this.errorView = this.findErrorView(view);
      this.recommendView = this.findRecommendView(view);
      this.progressView = this.findProgressView(view);
      // The presenter receives the views found just above, so it must be built after them.
      // findSwitchView returns null unless it is overridden.
      this.switchPresenter = new SwitchLayoutPresenter(this, this.headerView, this.recommendView, this.findSwitchView(view));
   }

   @Override
   public void onDestroyView() {
      // The presenter is reset before the views go away. A new one is built in the next
      // onViewCreated.
      this.switchPresenter.reset();
      super.onDestroyView();
   }

   public void refreshList() {
      this.showList();
   }

   public final void showList() {
      // Once the gate is open, the flags are set first. If data is ready, or the error view is not
      // found yet, the views are left as they are. Otherwise every state view is hidden, the
      // progress view ends up visible, and the subclass's onContentShown runs.
      if (this.isShowingContent) {
         return;
      }
      this.isShowingContent = true;
      this.isReloading = false;
      if (this.isDataReady()) {
         return;
      }
      if (this.errorView == null) {
         return;
      }
      this.switchPresenter.hideAllViews();
      this.setHeaderVisibility(View.GONE);
      this.errorView.setVisibility(View.GONE);
      this.hideProgress();
      if (this.progressView != null) {
         this.progressView.setVisibility(View.VISIBLE);
      }
      this.onContentShown();
   }

   public abstract boolean isDataReady();

   public abstract boolean isAvailable();

   public void reload() {
      // Skipped while the fragment is not added to an activity.
      if (!this.isAdded()) {
         return;
      }
      this.refreshList();
   }

   @CallSuper
   public void resetLoadState() {
      this.isShowingContent = false;
      this.isReloading = false;
   }

   /** The home tab lists show all their items at once; none of them pages for more. */
   public boolean canLoadMore() {
      return false;
   }

   /** True while the list loads; the tab lists answer from their own adapters. */
   public boolean isLoadingMore() {
      return this.isLoadingMore;
   }

   /** True when the list hides its footer. */
   public boolean shouldHideFooter() {
      return false;
   }

   /**
    * Scrolls the list back to its top.
    *
    * @return true when it scrolled
    */
   public abstract boolean scrollToTop();

   /** A second tap on the home tab of the bottom navigation scrolls the list back to its top. */
   @Override
   public boolean onSameBottomNavigationClick() {
      return this.scrollToTop();
   }

   @NonNull
   public abstract View findHeaderView(@NonNull View view);

   @NonNull
   public abstract View findErrorView(@NonNull View view);

   @Nullable
   public View findSwitchView(@NonNull View view) {
      return null;
   }

   @NonNull
   public abstract View findRecommendView(@NonNull View view);

   @Nullable
   public abstract View findProgressView(@NonNull View view);

   public abstract void onContentShown();

   public void setHeaderVisibility(int visibility) {
      if (this.headerView == null) {
         return;
      }
      this.headerView.setVisibility(visibility);
   }

   @Override
   public void onEntryClick(View view, final CommonNListJobEntry entry, int position) {
      // A tap that the shared guard rejects is dropped before any logging.
      if (!this.tapGuard.tryTap()) {
         return;
      }
      final String pageName = this.getPageName();
      Bundle bundle = BundleFactory.createStringBundle("page_name", pageName);
      // Mediation entries and other entries are logged under different events. Logging exceptions
      // are swallowed so they do not stop the tap from reaching the listener.
      if (SPUtil.PushPermission.isMediation(entry)) {
         try {
            SCEvents.HOME.homeToAp104Rag.track(this.getActivity(), bundle);
         } catch (Exception e) {
         }
      } else {
         try {
            SCEvents.HOME.homeToJob.track(this.getActivity(), bundle);
         } catch (Exception e) {
         }
      }

      // The listener is cast to HomeFragment. The scroll index is recorded before bindCassette
      // receives the tapped view, entry and page name.
      if (this.listener != null) {
         ((HomeFragment)this.listener).trackScrollIndex();
         ((HomeFragment)this.listener).bindCassette(view, entry, pageName);
      }
   }

   public abstract void onItemClicked(CommonNListJobEntry entry);

   public CommonFragmentActivity getCommonActivity() {
      // Falls back to the activity captured at attach when the fragment is detached.
      return this.getActivity() == null ? this.activity : (CommonFragmentActivity) this.getActivity();
   }

   @Override
   public void onResume() {
      super.onResume();
      // The parent is cast to HomeFragment. A tab only starts showing when that parent is visible,
      // so hidden tabs do not begin loading on resume.
      BaseChildFragment parentFragment = (HomeFragment) this.getParentFragment();
      if (parentFragment != null && parentFragment.isVisibleToUser) {
         this.showList();
      }
   }

   public abstract void onItemRemoved(CommonNListJobEntry entry);

   public void showEmptyState() {
      // The content container is shown with the header, while the error and progress views are
      // hidden.
      this.switchPresenter.showContentContainer();
      this.setHeaderVisibility(View.VISIBLE);
      this.errorView.setVisibility(View.GONE);
      this.hideProgress();
   }

   public void hideProgress() {
      if (this.progressView == null) {
         return;
      }
      this.progressView.setVisibility(View.GONE);
   }

   public void showErrorMessage(@StringRes int title) {
      CommonFragmentActivity activity = this.getCommonActivity();
      // Only a title and the standard empty image are set, with no button, label or listener.
      String titleMessage = activity.getString(title);
      this.showRecommendView(titleMessage, R.drawable.empty, null, null, null);
   }

   public void showErrorWithButton(@StringRes int title, @DrawableRes int resId, @StringRes int buttonText) {
      CommonFragmentActivity activity = this.getCommonActivity();
      String titleMessage = activity.getString(title);
      String button = activity.getString(buttonText);
      this.showRecommendView(titleMessage, resId, button, null, null);
   }

   /**
    * The button is shown only for non-empty text, and its listener is replaced only when one is
    * passed. The label and image are only ever made visible here, never hidden, so a later call
    * with an empty label or resId 0 leaves those from an earlier call in place. The view finishes
    * on the empty container with the header, error and progress hidden.
    */
   public void showRecommendView(@Nullable String title, @DrawableRes int resId, @Nullable String label, @Nullable String button, @Nullable View.OnClickListener btnListener) {
      TextView titleView = this.recommendView.findViewById(R.id.recommend_accident_text);
      TextView btnView = this.recommendView.findViewById(R.id.recommend_accident_btn);
      titleView.setText(title);
      if (TextUtils.isEmpty(button)) {
         btnView.setVisibility(View.GONE);
      } else {
         btnView.setVisibility(View.VISIBLE);
         btnView.setText(button);
      }

      if (btnListener != null) {
         btnView.setOnClickListener(btnListener);
      }

      if (!TextUtils.isEmpty(label)) {
         TextView labelView = this.recommendView.findViewById(R.id.recommend_accident_sub_text);
         labelView.setText(label);
         labelView.setVisibility(View.VISIBLE);
      }

      if (resId != 0) {
         ImageView iview = this.recommendView.findViewById(R.id.recommend_accident_image);
         iview.setBackgroundResource(resId);
         iview.setVisibility(View.VISIBLE);
      }

      this.switchPresenter.showEmptyContainer();
      this.setHeaderVisibility(View.GONE);
      this.errorView.setVisibility(View.GONE);
      this.hideProgress();
   }

   public void showNetworkError() {
      if (this.getActivity() == null) {
         return;
      }
      CommonFragmentActivity activity = this.getCommonActivity();
      String reason;
      // The message depends on connectivity: the no_network text without a connection, otherwise
      // the api_error2 text.
      if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(this.getActivity())) {
         reason = activity.getString(R.string.no_network);
      } else {
         reason = activity.getString(R.string.api_error2);
      }

      if (this.getActivity() != null) {
         TextView textView = this.errorView.findViewById(R.id.home_recommend_error_textview);
         textView.setText(reason);
         this.switchPresenter.hideAllViews();
         this.setHeaderVisibility(View.GONE);
         this.errorView.setVisibility(View.VISIBLE);
         this.hideProgress();
      }
   }

   public void showNotLoggedIn() {
      // The message must be set before the not-logged-in container is shown, after which the
      // header, error and progress views are hidden.
      this.switchPresenter.showNotLoginMessage(R.string.not_login_message_show_joblist);
      this.switchPresenter.showNotLoginContainer();
      this.setHeaderVisibility(View.GONE);
      this.errorView.setVisibility(View.GONE);
      this.hideProgress();
   }

   public abstract void setExamIds(List<String> examIds);

   /** True for the lists that mark the considered jobs among their items, and so take the exam ids. */
   public boolean usesExamIds() {
      return false;
   }

   @Override
   public void onEntryToggle(View itemView, CommonNListJobEntry entry, int position, boolean isChecked) {
      // The listener is cast to HomeFragment, and the entry's view and checked state are forwarded
      // to toggleExamination.
      if (this.listener != null) {
         ((HomeFragment)this.listener).toggleExamination(itemView, entry, isChecked);
      }
   }

   public abstract int getListItemCount();

   @Nullable
   public abstract Integer getResultCount();

   public abstract int getScrollOffset();

   @Nullable
   public abstract View getScrollView();

   public abstract String getPageName();

   @Override
   public void onPause() {
      // The position is saved only when isDataReady is false and the list has items. The padding
      // is densityDpi / 32 rounded up: 480 dpi gives 15, and 420 dpi gives 13.125, which rounds to
      // 14. savedScrollTop is the view's top minus that padding.
      if (!this.isDataReady()) {
         if (this.getListItemCount() > 0) {
            this.savedScrollOffset = this.getScrollOffset();
            View scrollView = this.getScrollView();
            if (scrollView != null) {
               int padding = 0;
               int top = scrollView.getTop();
               if (this.getCommonActivity() != null) {
                  DisplayMetrics metrics = new DisplayMetrics();
                  this.getCommonActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                  padding = BigDecimal.valueOf((double)metrics.densityDpi / 32.0).setScale(0, RoundingMode.UP).intValue();
               }

               this.savedScrollTop = top - padding;
            }
         }
      }

      super.onPause();
   }

   /**
    * tab_name is always set. resultCount is added as a string only when it is known.
    */
   public void sendResultCountLog(Integer resultCount) {
      Bundle bundle = new Bundle();
      bundle.putString("tab_name", this.getPageName());
      if (resultCount != null) {
         bundle.putString("resultCount", String.valueOf(resultCount));
      }

      try {
         // A logging failure is swallowed.
         SCEvents.HOME.homeTabPageView.track(this.getCommonActivity(), bundle);
      } catch (Exception e) {
      }
   }

   public final void trySendPageView() {
      // Only when the page is active, visible and not loading is anything sent. Without an
      // activity the flag is set so onAttach can send later. When visibility or loading blocks the
      // send, nothing is marked pending.
      if (!this.isPageActive) {
         return;
      }
      Integer resultCount = this.getResultCount();
      if (this.isVisibleToUser && !this.isLoadingMore) {
         if (this.getCommonActivity() != null) {
            this.sendResultCountLog(resultCount);
            this.pendingPageView = false;
         } else {
            this.pendingPageView = true;
         }

      }
   }

   public void onPageSelected() {
      // The order matters. The gate reopens and a send is tried while isLoadingMore still holds
      // its old value, so a tab selected mid-load is not logged. isLoadingMore is cleared only
      // afterwards.
      this.isPageActive = true;
      this.isShowingContent = false;
      this.trySendPageView();
      this.isLoadingMore = false;
   }

   public final void restartLoading() {
      // Within this class the flag stays true until onPageSelected, so page-view logs are
      // suppressed until then. It is set before the reset so showList runs with it already on.
      this.isLoadingMore = true;
      this.resetLoadState();
      this.showList();
   }

   public interface OnHomeListFragmentListener {}
}
