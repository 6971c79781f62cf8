/*
 * Checks each time it resumes whether a cross-resume step is still needed, and reports the outcome
 * through a ResultViewModel obtained from the activity. onViewCreated creates the
 * MigrationPresenter, starts observing member info, then fetches the view model. onResume posts
 * COMPLETE at once if a stored flag says a cross resume exists or the user is not logged in.
 * Otherwise it asks the presenter to load member info. onViewCreated runs before onResume, so both
 * presenters are set by then.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.result.ActivityNavigator;
import app.dynamite.LoaderUtils;
import app.settings.ReviewPrefs;
import app.template.PresenterFactory;
import app.webview2.CallbackResult;
import app.webview2.MigrationPresenter;
import app.webview2.ResultViewModel;

import jp.co.solnevan.rikunabinext.R;

/**
 * ディープリンク処理用のフラグメント.
 */
public final class DeepLinkFragment extends Fragment {

   /**
    * 規定の値を持つ定数.
    */
   public static final int DEFAULT_VALUE = 0;

   public final ActivityNavigator lifecycleListener = new ActivityNavigator(this, 1);
   /** 結果を通知するViewModel. */
   public ResultViewModel callbackPresenter;
   /** 連携移行を判断するpresenter. */
   public MigrationPresenter checkPresenter;

   /**
    * 完了を通知する.
    */
   public void notifyComplete() {
      // callbackPresenter is only assigned when onViewCreated finds an attached activity, so this
      // needs an activity to have been present then.
      callbackPresenter.postResult(CallbackResult.COMPLETE);
   }

   @Nullable
   @Override
   public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
   ) {
      return inflater.inflate(R.layout.fragment_deep_link, container, false);
   }

   @Override
   public void onResume() {
      super.onResume();

      final Context currentContext = getContext();
      // Without a context nothing is posted, so the next resume tries again.
      if (currentContext == null) {
         return;
      }

      final ReviewPrefs reviewPrefs = new ReviewPrefs(currentContext);
      final boolean checkResult = reviewPrefs.isExistCrossResume.getValue();
      // A stored true skips both the login check and the member info request.
      if (checkResult) {
         notifyComplete();
         return;
      }

      // ログインしていない場合は完了を通知します.
      if (!LoaderUtils.isLoggedIn(currentContext)) {
         notifyComplete();
         return;
      }

      // 会員情報を取得します.
      checkPresenter.loadMemberInfo(currentContext);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      checkPresenter = new MigrationPresenter(new FragmentCallbacks(this, 2));
      // The observer is registered here, before any onResume can call loadMemberInfo.
      checkPresenter.observeMemberInfo(this);

      final FragmentActivity activity = getActivity();
      if (activity == null) {
         return;
      }

      // Obtained through the activity; when getActivity returns null the field stays unset.
      callbackPresenter = PresenterFactory.getResultViewModel(activity);
   }

}
