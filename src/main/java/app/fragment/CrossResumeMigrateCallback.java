/*
 * Handles callbacks from the migration web view and acts on the state of its host fragment.
 * openUrl sorts each URL by page. Three pages only send a screen event. The home page sends
 * onboarding events once and turns on onboarding suppression. Two completion pages send a
 * completion event once, record migration completion while the presenter's load state is
 * PO_NOT_YET or PO_DOING, and turn suppression off. The fragment's sentOnBoardingLog and
 * sentCompleteLog flags hold this once-only state. close reads the suppression mode those branches
 * set, and either shows the dialog or finishes the activity with RESULT_OK.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics3.AppLogger;
import app.common.AppUrlUtil;
import app.common.WebUrls;
import app.eventstore.KarteUtilsKt;
import core.NullSafe;
import app.tracking2.AppSystemEvent;
import app.tracking2.TrackingEvents;
import app.webview2.MigrateLoadState;
import app.webview2.SuppressionMode;
import app.webview2.WebHost;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;

import calvizo.core.util.ToastUtil;

/**
 * 移行webview画面からのコールバック.
 */
public final class CrossResumeMigrateCallback implements WebHost {

   @NonNull
   public final CrossResumeMigrateWebViewFragment hostFragment;

   /**
    * コンストラクタ.
    */
   public CrossResumeMigrateCallback(@NonNull CrossResumeMigrateWebViewFragment hostFragment) {
      this.hostFragment = hostFragment;
   }

   /**
    * URLの最後のパスセグメントが指定の値と一致するか.
    */
   private static boolean hasLastPathSegment(String url, String segment) {
      // Any parse failure counts as no match, so a malformed URL falls through to the later checks
      // instead of throwing.
      try {
         return TextUtils.equals(Uri.parse(url).getLastPathSegment(), segment);
      } catch (Exception e) {
         return false;
      }
   }

   @Override
   public void openUrl(@Nullable String url) {
      final Context context = this.hostFragment.getContext();
      // A null or empty URL does nothing. The branches exclude each other and are checked in
      // order, so a URL whose last segment matches one of the three page names never reaches the
      // home or completion checks. The home and completion branches write to dialogPresenter,
      // which the fragment assigns in onViewCreated.
      if (url != null && !TextUtils.isEmpty(url)) {

         if (hasLastPathSegment(url, "cf_s05950.jsp")) {
            if (context != null) {
               TrackingEvents.sendEvent(context, TrackingEvents.rsmTransferScreen);
            }
         } else if (hasLastPathSegment(url, "cf_s05952.jsp")) {
            if (context != null) {
               TrackingEvents.sendEvent(context, TrackingEvents.rsmTransferDetailScreen);
            }
         } else if (hasLastPathSegment(url, "cf_s05951.jsp")) {
            if (context != null) {
               TrackingEvents.sendEvent(context, TrackingEvents.rsmHeadsupCmpScreen);
            }
         } else if (WebUrls.isHomeUrl(url)) {
            // The flag is set before the events are sent, so they go out once per saved state.
            // Without a context the flag stays false and the events can still fire on a later
            // load, while the suppression mode below is switched either way.
            if (context != null && !hostFragment.sentOnBoardingLog) {
               hostFragment.sentOnBoardingLog = true;
               TrackingEvents.sendEvent(context, TrackingEvents.cmpOnboardingItem);
               TrackingEvents.sendEvent(context, TrackingEvents.ap900RsmScreen);
               com.bumptech.glide.c_2.S(context, 36);
            }

            // 抑止モードを切り替えます.
            hostFragment.dialogPresenter.suppressionMode = SuppressionMode.ENABLE_ON_BOARDING;
         } else if (WebUrls.isCf05010Page(url)) {
            // sentCompleteLog is shared with the next branch, so whichever completion page loads
            // first is the only one that logs.
            if (context != null && !hostFragment.sentCompleteLog) {
               // 完了ログは一度だけ送信します.
               hostFragment.sentCompleteLog = true;
               TrackingEvents.sendEvent(context, TrackingEvents.mypageScreen);

               final MigrateLoadState state = hostFragment.webViewPresenter.loadState;
               // Completion is recorded only in these two load states. In any other state the
               // screen event above is still sent, but these four steps are skipped.
               if (state == MigrateLoadState.PO_NOT_YET || state == MigrateLoadState.PO_DOING) {
                  com.bumptech.glide.c_2.S(context, 37);
                  AppLogger.logMigrationCompleted();
                  AppUrlUtil.resetAfterMigration();
                  KarteUtilsKt.logFirebaseEvent(context, new AppSystemEvent(1));
               }
            }
            // 抑止モードを切り替えます.
            hostFragment.dialogPresenter.suppressionMode = SuppressionMode.DISABLE;
         } else if (WebUrls.isCf15800Page(url)) {
            // Same once-only flow as the previous branch, with a different screen event and 38
            // passed instead of 37.
            if (context != null && !hostFragment.sentCompleteLog) {
               // 完了ログは一度だけ送信します.
               hostFragment.sentCompleteLog = true;
               TrackingEvents.sendEvent(context, TrackingEvents.ap903RagScreen);

               final MigrateLoadState state = hostFragment.webViewPresenter.loadState;
               if (state == MigrateLoadState.PO_NOT_YET || state == MigrateLoadState.PO_DOING) {
                  com.bumptech.glide.c_2.S(context, 38);
                  AppLogger.logMigrationCompleted();
                  AppUrlUtil.resetAfterMigration();
                  KarteUtilsKt.logFirebaseEvent(context, new AppSystemEvent(1));
               }
            }
            // 抑止モードを切り替えます.
            hostFragment.dialogPresenter.suppressionMode = SuppressionMode.DISABLE;
         }
      }
   }

   @Override
   public void onUrlRequested(String url) {
      Object processingAfterOpen;
      try {
         // The result is either a Boolean or a failure object. A thrown error is wrapped with
         // createFailure, so the single check below covers both cases.
         processingAfterOpen = AppLogger.openBrowser(hostFragment, url);
      } catch (Throwable e) {
         processingAfterOpen = AppLogger.createFailure(e);
      }

      // With no exception, false means the browser did not start, and it gets the same toast as a
      // failure. True shows nothing.
      if (NullSafe.exceptionOf(processingAfterOpen) == null) {
         if (!(Boolean) processingAfterOpen) {
            ToastUtil.showToast(hostFragment.getBaseActivity(), R.string.failure_start_browser);
         }
      } else {
         ToastUtil.showToast(hostFragment.getBaseActivity(), R.string.failure_start_browser);
      }
   }

   @Override
   public void close() {
      final DallavioSuppressionDialogPresenter dialog = hostFragment.dialogPresenter;
      // 抑止モードが有効な場合はダイアログを表示します.
      if (dialog.isSuppressionEnabled()) {
         hostFragment.dialogPresenter.showDialog();
      } else {
         // When suppression is off the activity finishes with RESULT_OK. If getBaseActivity
         // returns null, close does nothing.
         final CommonFragmentActivity rootActivity = hostFragment.getBaseActivity();
         if (rootActivity != null) {
            // RESULT_OKで終了します.
            rootActivity.setResult(Activity.RESULT_OK);

            rootActivity.finish();
         }
      }
   }

   @Nullable
   @Override
   public Context getContext() {
      // Delegates to the host fragment, so this is null while the fragment is not attached.
      return hostFragment.getContext();
   }
}
