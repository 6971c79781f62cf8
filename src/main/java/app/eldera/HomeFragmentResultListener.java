/*
 * Receives dialog results for HomeFragment and turns them into navigation or permission update
 * requests. The request key passed in is only null-checked, and routing depends solely on the
 * resultType fixed at construction. The alert branch maps the chosen destination through
 * AldeRaDestinationMap. Both permission branches go through the fragment's
 * mailOfferPermissionTaskChain and its holder and use case, and each of these must already be set,
 * or UninitializedPropertyAccessException is thrown.
 */
package app.eldera;

import home.HomeFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.MutableLiveData;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.home.alert.HomeNotificationWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1040.UpdateScoutResumePublishingSettingsRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1075.UpdateMailPermissionRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUseCase;
import jp.co.solnevan.rikunabinext.util.chain.home.MailOfferPermissionTaskChain;

import app.activity.result.ActivityNavigator;
import app.activity.result.ResultFlagSetter;
import app.analytics3.AppLogger;
import app.base.PushNotificationUtils;
import app.connection.ConnectionViewModel;
import app.dispatch2.DispatchLambda;
import kotlin.jvm.internal.Intrinsics;
import app.belritra.AldeRaDestination;
import app.home2.TaskLambda;
import history.HistoryTab;
import app.lifecycle.TaskBase;
import app.lifecycle.UpdateTask;
import app.dynamite.LoaderUtils;
import app.webview2.ButtonViewHolder;
import app.mailpermission.MailPermissionFailed;
import home.notification.MailPermissionViewModel;

/**
 * One listener for several dialog results. resultType picks the dialog: 0 home alert, 1 GalvaNix,
 * 2 QuataTo, 3 mail permission, and any other value offer permission.
 */
public final class HomeFragmentResultListener implements FragmentResultListener {
	/**
	 * Fixed per instance, so each dialog needs its own listener built with the matching value.
	 */
	public final int resultType;
	public final HomeFragment host;

	public HomeFragmentResultListener(HomeFragment host, int resultType) {
		this.resultType = resultType;
		this.host = host;
	}

	@Override
	public final void onFragmentResult(String str, Bundle bundle) {
		int resultType = this.resultType;
		HomeFragment homeFragment = this.host;
		switch (resultType) {
			case 0:
				int i = HomeFragment.DEFAULT_TAB;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
				Intrinsics.checkNotNullParameter(bundle, "result");
				String str2 = "nextScreen@AldeRaNotificationDialogFragment";
				Serializable serializable = bundle.getSerializable(str2);
				// A missing value, or one that is not an AldeRaDestination, stays null and becomes
				// -1, which falls to the default branch and does nothing.
				AldeRaDestination aldeRaDestination = null;
				if (serializable instanceof AldeRaDestination) {
					aldeRaDestination = (AldeRaDestination) serializable;
				}

				// Case numbers come from AldeRaDestinationMap, where ordinal k becomes case
				// k+1.
				switch (aldeRaDestination == null ? -1 : AldeRaDestinationMap.$SwitchMap$AldeRaDestination[aldeRaDestination.ordinal()]) {
					case 1: {
						// Case 1, ordinal 0, opens the URL in a browser. The URL may be null and
						// is passed along unchanged.
						AppLogger.openInBrowser(homeFragment, bundle.getString("url@AldeRaNotificationDialogFragment"));
						return;
					}
					case 2: {
						// The notification screen opens only when the URL, the notification id and
						// the activity are all present. If any is missing, the result is dropped.
						String string = bundle.getString("url@AldeRaNotificationDialogFragment");
						if (string != null) {
							String string2 = bundle.getString("notificationId@AldeRaNotificationDialogFragment");
							if (string2 != null) {
								ActivityNavigator activityNavigator = homeFragment.listener2;
								// getClass() does nothing except throw if listener2 is null.
								activityNavigator.getClass();
								CommonFragmentActivity baseActivity = homeFragment.getBaseActivity();
								if (baseActivity != null) {
									Intent intent = new Intent(baseActivity, HomeNotificationWebViewActivity.class);
									intent.putExtra("url@HomeNotificationWebViewActivity", string);
									intent.putExtra("logId@HomeNotificationWebViewActivity", string2);
									activityNavigator.launchIntent(intent, new ResultFlagSetter(baseActivity, 0));
									// The transition is overridden right after launch so the new
									// screen slides up over a fading home.
									baseActivity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
									return;
								}
								return;
							}
							return;
						}
						return;
					}
					case 3: {
						// This opens the same page as the GalvaNix result branch below, through
						// listener9.
						String str4 = ApiConstants.NAVI_TEKI_URL;
						Intrinsics.checkNotNullExpressionValue(str4, "NAVI_TEKI_URL");
						homeFragment.listener9.openWebScreen(homeFragment, str4);
						return;
					}
					case 4:
						homeFragment.listener17.openMainScreen(homeFragment);
						return;
					case 5: {
						Context context = AppLogger.getContext(homeFragment);
						Intent intent = new Intent(context, HistoryActivity.class);
						intent.putExtra("initHistoryTab@HistoryActivity", HistoryTab.DRAFT);
						// REORDER_TO_FRONT brings an existing HistoryActivity forward instead of
						// stacking a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						homeFragment.startActivity(intent);
						return;
					}
					case 6: {
						Context context2 = AppLogger.getContext(homeFragment);
						Intent intent2 = new Intent(context2, ExaminationListActivity.class);
						intent2.putExtra("initTorvanoUrl@ExaminationListActivity", ApiConstants.TORVANO_URL);
						intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						homeFragment.startActivity(intent2);
						return;
					}
					// Cases 7 and 8 both open the examination list at the alternate URL.
					case 7:
					case 8: {
						Context context3 = AppLogger.getContext(homeFragment);
						Intent intent3 = new Intent(context3, ExaminationListActivity.class);
						intent3.putExtra("initTorvanoUrl@ExaminationListActivity", ApiConstants.TORVANO_ALT_URL);
						intent3.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						homeFragment.startActivity(intent3);
						return;
					}
					default:
						return;
				}
			case 1:
				int i2 = HomeFragment.DEFAULT_TAB;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
				Intrinsics.checkNotNullParameter(bundle, "result");
				// Only the web-view status opens the page. Any other status, or none, is ignored.
				if (TextUtils.equals(bundle.getString("status@GalvaNixDialogFragment"), "statusWebView@GalvaNixDialogFragment")) {
					String str8 = ApiConstants.NAVI_TEKI_URL;
					Intrinsics.checkNotNullExpressionValue(str8, "NAVI_TEKI_URL");
					homeFragment.listener9.openWebScreen(homeFragment, str8);
					return;
				}
				return;
			case 2:
				int i3 = HomeFragment.DEFAULT_TAB;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
				Intrinsics.checkNotNullParameter(bundle, "result");
				String string3 = bundle.getString("url@QuataToDialogFragment");
				// A null URL and an empty URL are both ignored.
				if (string3 != null) {
					if (!TextUtils.isEmpty(string3)) {
						homeFragment.listener18.openWebScreen(homeFragment, string3);
						return;
					}
					return;
				}
				return;
			case 3:
				int i4 = HomeFragment.DEFAULT_TAB;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
				Intrinsics.checkNotNullParameter(bundle, "result");
				// The update result starts the mail permission request. Any other value, including
				// a missing key, hides the offers in the else branch.
				if (TextUtils.equals(bundle.getString("resultKey@MailPermissionPromotionDialogFragment"), "update@MailPermissionPromotionDialogFragment")) {
					MailOfferPermissionTaskChain mailOfferPermissionTaskChain = homeFragment.mailOfferPermissionTaskChain;
					if (mailOfferPermissionTaskChain != null) {
						ButtonViewHolder buttonViewHolder = mailOfferPermissionTaskChain.holder;
						if (buttonViewHolder != null) {
							// 0 is View.VISIBLE, so the skip button is shown before the request
							// starts.
							buttonViewHolder.skipButton.setVisibility(0);
							MailPermissionViewModel mailPermissionViewModel = mailOfferPermissionTaskChain.mailPermissionUseCase;
							if (mailPermissionViewModel != null) {
								Context applicationContext = mailPermissionViewModel.getApplication().getApplicationContext();
								// With no application context, nothing is sent and no state is
								// posted.
								if (applicationContext != null) {
									MemberDto memberDto = PushNotificationUtils.getLoggedInMember(applicationContext);
									// Without a valid stored member no request is sent, and an
									// MailPermissionFailed is posted instead.
									if (!LoaderUtils.isSessionValid(memberDto)) {
										MutableLiveData result = mailPermissionViewModel.stateLiveData;
										ApiErrorType errorType = ApiErrorType.MAINTENANCE;
										result.setValue(new MailPermissionFailed());
									} else {
										TaskBase taskBase = mailPermissionViewModel.task;
										// Any running task is cancelled before the new task
										// replaces it in the task field.
										if (taskBase != null) {
											taskBase.cancel();
										}
										Intrinsics.checkNotNull(memberDto);
										String token = memberDto.token;
										// A valid session with a null token still throws here. "1"
										// is the permission value sent.
										Intrinsics.checkNotNull(token);
										UpdateMailPermissionRequest request = new UpdateMailPermissionRequest(token, "1");
										UpdateTask updateTask = new UpdateTask(request);
										// The task is stored before it starts. The offer branch
										// below stores it only after starting.
										mailPermissionViewModel.task = updateTask;
										TaskBase.start(updateTask, new DispatchLambda(mailPermissionViewModel, 4), new TaskLambda(1, mailPermissionViewModel, updateTask));
									}
								}
								return;
							}
							Intrinsics.throwUninitializedPropertyAccessException("mailPermissionUseCase");
							throw null;
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("holder");
							throw null;
						}
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("mailOfferPermissionTaskChain");
						throw null;
					}
				} else {
					MailOfferPermissionTaskChain mailOfferPermissionTaskChain2 = homeFragment.mailOfferPermissionTaskChain;
					if (mailOfferPermissionTaskChain2 != null) {
						mailOfferPermissionTaskChain2.hideOffers();
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException("mailOfferPermissionTaskChain");
					throw null;
				}
			default:
				int i5 = HomeFragment.DEFAULT_TAB;
				Intrinsics.checkNotNullParameter(homeFragment, "this$0");
				Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
				Intrinsics.checkNotNullParameter(bundle, "result");
				// Same shape as the mail permission branch, but it updates scout resume publishing
				// through the connection view model.
				if (TextUtils.equals(bundle.getString("resultKey@OfferPermissionPromotionDialogFragment"), "update@OfferPermissionPromotionDialogFragment")) {
					MailOfferPermissionTaskChain mailOfferPermissionTaskChain3 = homeFragment.mailOfferPermissionTaskChain;
					if (mailOfferPermissionTaskChain3 != null) {
						ButtonViewHolder buttonViewHolder2 = mailOfferPermissionTaskChain3.holder;
						if (buttonViewHolder2 != null) {
							buttonViewHolder2.skipButton.setVisibility(0);
							ConnectionViewModel connectionViewModel = mailOfferPermissionTaskChain3.offerPermissionUseCase;
							if (connectionViewModel != null) {
								OfferPermissionUseCase.OfferPermissionType[] states = OfferPermissionUseCase.OfferPermissionType.values();
								Context applicationContext2 = ((RikunabiNextApplication) connectionViewModel.getApplication()).getApplicationContext();
								if (applicationContext2 != null) {
									// Any earlier subscription is cancelled before a new request
									// is built from the application context, an empty string and
									// "1".
									TaskBase taskBase2 = connectionViewModel.subscription;
									if (taskBase2 != null) {
										taskBase2.cancel();
									}
									UpdateScoutResumePublishingSettingsRequest request2 = new UpdateScoutResumePublishingSettingsRequest(applicationContext2, "", "1");
									UpdateTask updateTask2 = new UpdateTask(request2);
									TaskBase.start(updateTask2, new DispatchLambda(connectionViewModel, 5), new TaskLambda(2, connectionViewModel, updateTask2));
									connectionViewModel.subscription = updateTask2;
									return;
								}
								return;
							}
							Intrinsics.throwUninitializedPropertyAccessException("offerPermissionUseCase");
							throw null;
						}
						Intrinsics.throwUninitializedPropertyAccessException("holder");
						throw null;
					}
					Intrinsics.throwUninitializedPropertyAccessException("mailOfferPermissionTaskChain");
					throw null;
				} else {
					// Any non-update or missing result hides the offers, provided the task chain
					// is set.
					MailOfferPermissionTaskChain mailOfferPermissionTaskChain4 = homeFragment.mailOfferPermissionTaskChain;
					if (mailOfferPermissionTaskChain4 != null) {
						mailOfferPermissionTaskChain4.hideOffers();
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException("mailOfferPermissionTaskChain");
					throw null;
				}
		}
	}
}
