package jp.co.solnevan.rikunabinext.fragment.offer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.repro.android.Repro;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants.MessageCategoryType;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants.OfferType;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0110.OfferMessageUnreadCountResponse;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessagesDetailRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.parser.JsonCacheManager;
import jp.co.solnevan.rikunabinext.data.store.api.parser.OfferMessageDetailParser;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.fragment.search.SearchResultListFragment;
import jp.co.solnevan.rikunabinext.presentation.FragmentProgressInterface.Request;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultEventDelegate;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.extension.FragmentExtKt;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;
import jp.co.solnevan.rikunabinext.util.offer.BaseOfferDetailCreator;
import jp.co.solnevan.rikunabinext.util.offer.InterestOfferCreator;
import jp.co.solnevan.rikunabinext.util.offer.OpenOfferCreator;
import jp.co.solnevan.rikunabinext.util.offer.PrivateOfferCreator;
import jp.co.solnevan.rikunabinext.util.offer.RAGPOCreator;
import jp.co.solnevan.rikunabinext.util.offer.RANPOCreator;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.core.util.ToastUtil;
import calvizo.sds.util.ExceptionUtil;

/**
 * オファー詳細画面
 */
public class OfferDetailFragment extends CommonFragment implements ApiTask.ApiTaskCallback, DialogInterface.OnClickListener {

	/** 引数用キー名 */
	private static final String ARGUMENTS_KEY_MESSAGE_ID = "MESSAGE_ID";
	private static final String ARGUMENTS_KEY_MESSAGE_TYPE = "MESSAGE_TYPE";
    private static final String ARGUMENTS_KEY_OFFER_TYPE = "OFFER_TYPE";

	/** 重複タップチェック用 */
	public static final MultipleTapGuard tapGuard = new MultipleTapGuard();

	/**
	 * Must be set before loadDetail or onSuccess runs, since both read its token.
	 */
	public MemberDto member3;

	public ViewGroup progressContainer;

	public Set<Request> progressRequests = new HashSet<Request>();

	public boolean isRequesting;

	public String messageId;

	public ApiTask<OfferMessageDetail> detailTask;

	public ScrollView detailScrollView;

	public EntryFormResultPresenter entryFormResultPresenter;

	public View errorLayout;
	public TextView errorMessageView;

	public RelativeLayout footerButtonLayout;

	public BaseOfferDetailCreator offerCreator;

	public ApiTask<Boolean> readTask;

	public ApiTask<Boolean> deleteTask;

	public Class<? extends CommonFragment> nextFragmentClass;

	/** プッシュ通知からの起動かどうか */
    public boolean startedFromNotification = false;

	/** 遷移元画面を判別するID */
    public String pageId = "ap_002";

	/** API/0130 レスポンス(オファーメッセージ詳細) */
	public OfferMessageDetail offerDetail;

	public String messageCategoryCode;
	public String offerType;

	public boolean needLogPushPs = false;

	public class EntryFormResultEvents implements EntryFormResultEventDelegate {
		@NonNull
		@Override
		public DetailFragment createDetailFragment(@NonNull CommonNListJobEntry entry) {
			// Cleared so that returning from the job detail does not trigger the returnOfferList
			// reload in onVisibilityUpdated.
			offerCreator.returnOfferList = false;
			return DetailFragment.newInstance(
					new DetailFragment.SimpleItem(entry.jobId, entry.jobUrl),
					"ap_403" + "ap_002",
					true,
					offerDetail.messageId
			);
		}
		@Override
		public void showDetailFragment(@NonNull CommonNListJobEntry entry, int backPressToFinishCount) {
			offerCreator.returnOfferList = false;
			EntryFormSwitchPresenter.INSTANCE.openEntryForm(
					OfferDetailFragment.this,
					true,
					entry,
					"ap_403" + "ap_002",
					backPressToFinishCount
			);
		}
	}

	/**
	 * Opening from app indexing enables navigation in the built detail. Any other entry disables
	 * it, and onSuccess reads this flag back inverted.
	 */
	public static OfferDetailFragment createInstance(String messageId, String messageType, String offerType, boolean fromAppIndexing) {
		Bundle args = new Bundle();
		args.putString(ARGUMENTS_KEY_MESSAGE_ID, messageId);
		args.putString(ARGUMENTS_KEY_MESSAGE_TYPE, messageType);
        args.putString(ARGUMENTS_KEY_OFFER_TYPE, offerType);
		if (fromAppIndexing) {
			args.putBoolean("from_appindexing", true);
			args.putBoolean("arguments_key_navigation_disabled", false);
		}
		else {
			args.putBoolean("from_appindexing", false);
			args.putBoolean("arguments_key_navigation_disabled", true);
		}
		final OfferDetailFragment fragment = new OfferDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onVisibilityUpdated(boolean visible) {
		super.onVisibilityUpdated(visible);
		CommonFragmentActivity baseActivity = getBaseActivity();
		if (baseActivity == null) {
			return;
		}
		// A pending entry-form back press takes priority, then a queued fragment switch, and the
		// detail reloads only if neither applies.
		if (entryFormResultPresenter.handleBackPress(baseActivity)) {
			return;
		}
		// Set by onActivityResult and cleared here, so the target screen is shown once.
		if (nextFragmentClass != null) {
			baseActivity.popToFragmentClass(nextFragmentClass);
			nextFragmentClass = null;
			return;
		}
		// Re-read on every visibility update because loadDetail reads member3.token and onSuccess
		// uses it again for the read-status request.
		MemberDto member3 = new MemberDao(baseActivity).getMember();
		this.member3 = member3;
		loadDetail();

		if (offerDetail != null) {
			trackOfferView();

            if (offerCreator != null && (offerCreator.needsReload || offerCreator.returnOfferList)) {
            	offerCreator.reload();
            }
		}
	}

	@Override
	public BottomNavigationFragment.Item getInitialNavigationItem() {
		// The offer tab is selected only when the screen was opened neither from app indexing nor
		// from a notification.
		if (!FragmentUtil.getBooleanArgument(this, "from_appindexing", false)
				&& !startedFromNotification) {
			return BottomNavigationFragment.Item.OFFER;
		}

		return null;
	}

	public final void hideProgress() {
		Request request = Request.FRAGMENT;
		progressRequests.remove(request);
		if (progressContainer != null) {
			// The container is hidden only once no request remains in the set.
			if (progressRequests.isEmpty()) {
				progressContainer.setVisibility(View.GONE);
			}
		}
	}

	public final void loadDetail() {
		// The API is called only when the error view is showing or no creator has been built.
		// Otherwise the shown detail is kept and only a pending REAPPEAR refreshes the unread
		// count.
		if (errorLayout.getVisibility() == View.VISIBLE
				|| offerCreator == null) {

			// Returns without setting isRequesting, and the error view stays visible, so the next
			// call retries the request.
			if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(getBaseActivity())) {
				errorLayout.setVisibility(View.VISIBLE);
				errorMessageView.setText(R.string.no_network);
				return;
			}
			isRequesting = true;
			errorLayout.setVisibility(View.GONE);
			showProgress();

			footerButtonLayout.setVisibility(View.GONE);

			CommonFragmentActivity activity = getBaseActivity();
			String messageId = this.messageId;
			String token = member3.token;

			OfferMessagesDetailRequest request = new OfferMessagesDetailRequest();
			request.accessToken = token;
			request.msgId = messageId;
			ApiTask<OfferMessageDetail> task = WebApiService.createJsonParamTask(WebApiConstants.URLS.OFFER_MESSAGE_DETAIL, request,
					new OfferMessageDetailParser(true, activity));
			task.enqueue(this);
			detailTask = task;
		}
		else {
			if (getBaseActivity().getIntent().getBooleanExtra("REAPPEAR", false)) {
				if (member3 == null || member3.isTokenExpired()) {
					return;
				}
				// Clears the extra so the unread count is requested once per reappearance, not on
				// every visibility update.
				getBaseActivity().getIntent().putExtra("REAPPEAR", false);

				requestUnreadCount();
			}
		}
	}

	/**
	 * Asks again for the unread offer counts once a message is read. Their sum (a count that does
	 * not parse counts as 0) is saved on the member and shown on the bottom navigation.
	 */
	public final void requestUnreadCount() {
		WebApiService.getOfferMessageUnreadCount(getBaseActivity(), member3.token,
				new ApiTask.ApiTaskCallback<OfferMessageUnreadCountResponse>() {
					@Override
					public void onSuccess(OfferMessageUnreadCountResponse data) {
						CommonFragmentActivity activity = getBaseActivity();
						if (activity == null || data == null || data.extractPtn == null) {
							return;
						}
						int total = 0;
						for (OfferMessageUnreadCountResponse.ExtractPattern pattern : data.extractPtn) {
							try {
								total += Integer.parseInt(pattern.count);
							} catch (NumberFormatException e) {
								// 数値でない件数は0件とする
							}
						}
						MemberDao dao = new MemberDao(activity);
						MemberDto stored = dao.getMember();
						if (stored == null) {
							return;
						}
						stored.recentOfferUnreadCount = total;
						dao.saveMember(stored);
						member = stored;
						updateBadgeCounts();
					}

					@Override
					public void onError(int errorCode, int httpStatus) {
					}

					@Override
					public void onCancelled() {
					}
				});
	}

	public final void logPushNotificationEvent(@NonNull Context context) {
		BaseEventTracker defaultEvent = SCEvents.APP_START.PUSNA_PUSH.pushInfo;
		// The flag is cleared before logging, so a push start is counted once even though both
		// trackOfferView and onError call this. It is kept across recreation under
		// NEED_LOG_AP_NC_PS.
		if (needLogPushPs && startedFromNotification) {
			needLogPushPs = false;
			String messageCategoryCode = this.messageCategoryCode;
			if (messageCategoryCode == null) {
				SCLog.i(context, defaultEvent);
				return;
			}
			// Branches on the enum ordinal, not the constant, so reordering MessageCategoryType
			// changes which event is logged. Ordinals 1, 2 and 3 (private, interest, open) map to the po, ko and
			// oo events, and anything else logs the default event.
			switch (MessageCategoryType.fromCode(messageCategoryCode).ordinal()) {
				case 1:
					SCLog.i(context, SCEvents.APP_START.PUSNA_PUSH.pushInfoPo);
					break;
				case 2:
					SCLog.i(context, SCEvents.APP_START.PUSNA_PUSH.pushInfoKo);
					break;
				case 3:
					SCLog.i(context, SCEvents.APP_START.PUSNA_PUSH.pushInfoOo);
					break;
				default:
					SCLog.i(context, defaultEvent);
					break;
			}
		}
	}

	public final void trackOfferView() {
		final BaseEventTracker eventTracker = SCEvents.OFFER.offerMessageDetailPageView;

		CommonFragmentActivity activity = getBaseActivity();
		if (activity == null) {
			return;
		}

		logPushNotificationEvent(activity);

		Bundle bundle = new Bundle();
		OfferType offerType = OfferType.fromCode(this.offerType);
		bundle.putString("page_name", offerType.withSuffix("ap_403"));
		bundle.putString("message_category_code", messageCategoryCode);

		// With design A, the one-tap key is added only when the first listed job matches a job
		// marked one-tap. No list or no match gives "", and a match that is not one-tap gives
		// null, and both leave the key out.
		switch (AbTestUtil.GalvaNixDialogDesign.getOfferDetailDesign(activity)) {
			case "A": {
				Context context = getContext();
				String oneTapEntryTrackingString;
				if (context != null && offerDetail.openOfferMessage != null
						&& offerDetail.openOfferMessage.offerJobList != null
						&& !offerDetail.openOfferMessage.offerJobList.isEmpty()) {
					List<CommonNListJobEntry> offerJobList = offerDetail.openOfferMessage.offerJobList;
					// 先頭の求人に対応する求人情報を探す
					CommonNListJobEntry firstEntry = offerJobList.get(0);
					OfferMessageDetail.OpenOfferMessage.Job matchedJob = null;
					for (OfferMessageDetail.OpenOfferMessage.Job job : offerDetail.openOfferMessage.jobs) {
						if (TextUtils.equals(job.jobId, firstEntry.jobId)) {
							matchedJob = job;
							break;
						}
					}
					if (matchedJob == null) {
						oneTapEntryTrackingString = "";
					}
					else if (AbTestUtil.GalvaNixDialogDesign.isOneTapEntry(context) && matchedJob.isOneTapEntry) {
						oneTapEntryTrackingString = "oneTap_offerNDetail_new";
					}
					else if (!AbTestUtil.GalvaNixDialogDesign.isOneTapEntry(context) && matchedJob.isOneTapEntry) {
						oneTapEntryTrackingString = "oneTap_offerNDetail_origin";
					}
					else {
						oneTapEntryTrackingString = null;
					}
				}
				else {
					oneTapEntryTrackingString = "";
				}
				if (!TextUtils.isEmpty(oneTapEntryTrackingString)) {
					bundle.putString("one_tap_offer_n_detail", oneTapEntryTrackingString);
				}
				// Tracking failures are ignored so they cannot interrupt showing the detail.
				try {
					eventTracker.track(activity, bundle);
				} catch (Exception e) {
					// 計測の失敗は無視する
				}
				break;
			}
			case "B":
				try {
					SCEvents.OFFER_N_DETAIL.offerDetailMessagePageView.track(activity, bundle);
				} catch (Exception e) {
					// 計測の失敗は無視する
				}
				break;
			default:
				try {
					eventTracker.track(activity, bundle);
				} catch (Exception e) {
					// 計測の失敗は無視する
				}
				break;
		}

		if (MastersUtil.isMemberLoggedIn(activity)) {
			Repro.track("ViewMessage");
		}
		KarteUtil.trackView(KarteConstants.Event.View.OFFER_DETAIL);
		// Built from the suffix, for example suffix "x" gives "ap_403_x".
		String pageName = "ap_403" + "_" + offerType.suffix;
		try {
			WebApiService.sendAccessLog(activity, pageName, null, pageId);
		} catch (Exception e) {
			// 計測の失敗は無視する
		}

		FragmentExtKt.sendApGetAbTest(this, "ap_403", new Runnable() {
			@Override
			public void run() {
				Context context = FragmentExtKt.getApplicationContext(OfferDetailFragment.this);
				if (context == null) {
					return;
				}
				SCLog.i(context, SCEvents.AB_TEST.oneTapEntryTracker);
				SCLog.i(context, SCEvents.AB_TEST.offerDetailTracker);
			}
		});
	}

	public final void showProgress() {
		Request request = Request.FRAGMENT;
		if (progressContainer != null) {
			// 表示中のリクエストがない時のみ表示する
			if (progressRequests.isEmpty()) {
				progressContainer.setVisibility(View.VISIBLE);
			}
		}
		progressRequests.add(request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The do/while(false) lets break skip result-code routing when the presenter consumed the
		// result. shouldClearRequest below is set in every case.
		do {
			if (entryFormResultPresenter.onActivityResult(requestCode, resultCode, data)) {
				break;
			}
			switch (resultCode) {
				// 4001 queues the search result list and 4008 the offer list. Both are shown on
				// the next onVisibilityUpdated.
				case 4001:
					nextFragmentClass = SearchResultListFragment.class;
					break;
				case 4008:
					nextFragmentClass = OfferListFragment.class;
					break;
				default:
					break;
			}
		} while (false);

		BaseFragmentActivity activity = getBaseActivity();
		if (activity != null) {
			// Only 4003 and 4004 keep the activity's pending request; every other result code
			// clears it.
			if (resultCode == 4003
					|| resultCode == 4004) {
                activity.shouldClearRequest = false;
            }
            else {
				activity.shouldClearRequest = true;
			}
		}
	}

	@Override
	public void onCancelled() {
		detailTask = null;
		hideProgress();
		isRequesting = false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				MemberDao dao = new MemberDao(getBaseActivity());
				MemberDto member = dao.getMember();

				// With no member or an expired token, nothing is deleted and the dialog just
				// closes.
				if (member == null || member.isTokenExpired()) {
					break;
				}

				isRequesting = true;
				showProgress();

				deleteTask = WebApiService.deleteMessages(getContext(), member.token, Collections.singletonList(messageId), new ApiTask.ApiTaskCallback() {

					@Override
					public void onCancelled() {
						deleteTask = null;
						hideProgress();
						isRequesting = false;
					}

					@Override
					public void onError(int result, int httpStatusCode) {
						deleteTask = null;
						hideProgress();
						ToastUtil.showToast(getBaseActivity(), R.string.message_delete_error);
						isRequesting = false;
					}

					@Override
					public void onSuccess(Object o) {
						Boolean result = (Boolean) o;
						deleteTask = null;
						hideProgress();

						if (result) {
							// 削除成功のメッセージ
                            SCLog.i(getBaseActivity(), SCEvents.OFFER.offerRemoveAction);
							ToastUtil.showToast(getBaseActivity(), R.string.offer_delete_success);
							getBaseActivity().showPreviousOrFinish(true);

						}
						else {
							// A false result is treated as a failure, so it shows the delete-error
							// toast and resets state the same way.
							onError(-4, 200);
						}

						isRequesting = false;
					}

				});
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields such as progressRequests survive recreation, so onCreateView must reapply the
		// progress state to the new view.
		setRetainInstance(true);
		isRequesting = false;
		nextFragmentClass = null;

		if (savedInstanceState != null) {
			needLogPushPs = savedInstanceState.getBoolean("NEED_LOG_AP_NC_PS");
		} else {
			final Bundle args = getArguments();
			if (args != null) {
				needLogPushPs = args.getBoolean("NEED_LOG_AP_NC_PS", false);
			} else {
				needLogPushPs = false;
			}
		}
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_offer_message_detail, container, false);

		detailScrollView = (ScrollView) view.findViewById(R.id.base_detail_container_scrollview);

		progressContainer = (ViewGroup) view.findViewById(R.id.base_detail_progress);

		// 最初から表示中だった場合があるので
		if (!progressRequests.isEmpty()) {
			progressContainer.setVisibility(View.VISIBLE);
		}

		errorLayout = view.findViewById(R.id.base_detail_error_layout);
		errorMessageView = (TextView) errorLayout.findViewById(R.id.common_error_message_textview);
		errorLayout.findViewById(R.id.common_error_linearlayout).setVisibility(View.VISIBLE);

		footerButtonLayout = (RelativeLayout) view.findViewById(R.id.offer_message_footer_btn_layout);

		Bundle bdl = getArguments();
		if (bdl != null) {
			messageId = bdl.getString(ARGUMENTS_KEY_MESSAGE_ID);
			messageCategoryCode = bdl.getString(ARGUMENTS_KEY_MESSAGE_TYPE);
            offerType = bdl.getString(ARGUMENTS_KEY_OFFER_TYPE);

            startedFromNotification = bdl.getBoolean("STARTED_FROM_NOTIFICATION", false);
            if (startedFromNotification) {
                pageId = "ap_002_push";
            }
            else {
            	pageId = "ap_002";
            }
        }

		// Runs after messageId is read from the arguments, so the cache entry is removed under the
		// right key before any detail request.
		JsonCacheManager.remove(getBaseActivity(), messageId);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Observers are removed before the creator is dropped. A null creator makes the next
		// loadDetail fetch again.
		if(offerCreator!=null && offerCreator instanceof OpenOfferCreator) {
			((OpenOfferCreator)offerCreator).removeObservers();
		}
		offerCreator = null;
		super.onDestroyView();
	}

	@Override
	public void onError(int result, int httpStatusCode) {
		detailTask = null;

		errorLayout.setVisibility(View.VISIBLE);
		// Negative results show the generic error, 2000 the apology text, and 3000 the auth error.
		// 4000, or HTTP 400 with result 0, shows the missing-message text, and other codes keep
		// the previous text.
		if (result < 0) {
			errorMessageView.setText(getBaseActivity().getString(R.string.other_error));
		}
		else if (2000 == result) {
			errorMessageView.setText(getBaseActivity().getString(R.string.sorry_error));
		}
		else if (3000 == result) {
			errorMessageView.setText(getBaseActivity().getString(R.string.no_auth));
		}
		else if (4000 == result || (httpStatusCode == 400 && result == 0)) {
			errorMessageView.setText(getBaseActivity().getString(R.string.no_message));
		}

		hideProgress();

		isRequesting = false;

		final Context context = FragmentExtKt.getApplicationContext(this);
		if (context != null) {
			logPushNotificationEvent(context);
		}
	}

	@Override
	public void onPause() {
		// All three tasks are cancelled and dropped, so no callback updates the UI after pausing.
		// The next visibility update reloads as needed.
		MastersUtil.cancelApiTask(detailTask);
		detailTask = null;

		MastersUtil.cancelApiTask(readTask);
		readTask = null;

		MastersUtil.cancelApiTask(deleteTask);
		deleteTask = null;

		if (offerCreator != null) {
			offerCreator.pause();
		}

		super.onPause();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putBoolean("NEED_LOG_AP_NC_PS", needLogPushPs);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSuccess(Object o) {
		OfferMessageDetail result = (OfferMessageDetail) o;
		detailTask = null;

		// Assigned even when null, so onShown will trigger a new load.
		offerDetail = result;

		if (result != null) {
			// Observers of the old open-offer creator are removed before it is replaced, so it no
			// longer receives updates.
			if(offerCreator!=null && offerCreator instanceof OpenOfferCreator) {
				((OpenOfferCreator)offerCreator).removeObservers();
			}
			offerCreator = null;
			detailScrollView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			// Copied from the response before trackOfferView, so tracking uses the server's
			// category and offer type, not the arguments.
			messageCategoryCode = result.messageCategoryCode;
            offerType = result.offerType;
			trackOfferView();

			// プライベートオファーのとき
			MessageCategoryType type = MessageCategoryType.fromCode(result.messageCategoryCode);
			if (MessageCategoryType.PRIVATE == type) {
				// Also keyed on the ordinal: OfferType ordinal 1 builds RANPOCreator, 2 builds
				// RAGPOCreator, and every other value builds PrivateOfferCreator.
				switch (OfferType.fromCode(result.offerType).ordinal()) {
					case 1:
						offerCreator = new RANPOCreator(getBaseActivity(),
								detailScrollView, footerButtonLayout, errorLayout, result);
						break;
					case 2:
						offerCreator = new RAGPOCreator(getBaseActivity(),
								detailScrollView, footerButtonLayout, errorLayout, result);
						break;
					default:
						offerCreator = new PrivateOfferCreator(getBaseActivity(),
								detailScrollView, footerButtonLayout, errorLayout, result);
						break;
				}
			}
			else if (MessageCategoryType.INTEREST == type) {
				offerCreator = new InterestOfferCreator(getBaseActivity(),
						detailScrollView, footerButtonLayout, errorLayout, result);
			}
			else if (MessageCategoryType.OPEN == type) {
				offerCreator = new OpenOfferCreator(getBaseActivity(),
						detailScrollView, footerButtonLayout, errorLayout, result, this);
			}
			else{
				// An unknown category is reported and no creator is built, but the message is
				// still marked read below.
				RNNRuntimeException e = new RNNRuntimeException("Unexpected message category code. [" + result.messageCategoryCode + "]");
				ExceptionUtil.send(getBaseActivity(), e, null);
			}
			if (offerCreator != null) {
				boolean navigationEnabled = !FragmentUtil.getBooleanArgument(
						this,
						"arguments_key_navigation_disabled",
						false
				);
				offerCreator.navigationEnabled = navigationEnabled;
				offerCreator.build();


				//削除処理登録
				View deleteView = detailScrollView.findViewById(R.id.detail_header_delete_button);
				if(deleteView != null)
				{
					deleteView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// tapGuard is static, so one guard is shared by every instance of this
							// screen.
							if (!tapGuard.tryTap()) {
								return;
							}
							OfferDeleteDialogFragment dialogFragment = new OfferDeleteDialogFragment();
							getBaseActivity().showDialogFragment(getChildFragmentManager(), dialogFragment,"OfferDeleteDialog" );
						}
					});
				}

			}

			// On success isRequesting stays true until ReadAlreadyCallBack finishes, which keeps
			// onShown from reloading in the meantime.
			readTask = WebApiService.updateMessageStatus(getBaseActivity(), member3.token, messageId, new ReadAlreadyCallBack(this));

		}
		else {
			detailScrollView.setVisibility(View.GONE);

			errorLayout.setVisibility(View.VISIBLE);
			errorMessageView.setText(R.string.no_network);

			isRequesting = false;
		}

		hideProgress();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		entryFormResultPresenter = new EntryFormResultPresenter(new EntryFormResultEvents());
	}

	/**
	 * Holds the fragment and clears its isRequesting flag once the read-status request ends,
	 * except on success with no member or an expired token, where it returns first.
	 */
	public static final class ReadAlreadyCallBack implements ApiTask.ApiTaskCallback {
		public OfferDetailFragment fragment;

		public ReadAlreadyCallBack(OfferDetailFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public void onCancelled() {
			fragment.isRequesting = false;
		}

		@Override
		public void onError(final int result, final int httpStatusCode) {
			fragment.isRequesting = false;
		}

		@Override
		public void onSuccess(final Object result) {
			MemberDao dao = new MemberDao(fragment.getBaseActivity());
			MemberDto member = dao.getMember();

			if (member == null || member.isTokenExpired()) {
				return;
			}

			fragment.requestUnreadCount();

			fragment.isRequesting = false;
		}

	}

	@Override
	public void onShown() {
		// Loads only when nothing is in flight and no detail is displayed, and only for a
		// logged-in member.
		if (!isRequesting
				&& !hasPendingRequests()
				&& (offerCreator == null || offerDetail == null)) {
			if (MastersUtil.isMemberLoggedIn(getBaseActivity())) {
				loadDetail();
			}
		}
	}

	@Override
	public void forceUpdateHalfLoginStatus() {
		if(offerCreator!=null && offerCreator instanceof OpenOfferCreator) {
			((OpenOfferCreator)offerCreator).removeObservers();
		}
		offerCreator = null;
		// Clears the built views and creator first, so onVisibilityUpdated takes the API path in
		// loadDetail.
		detailScrollView.removeAllViews();
		onVisibilityUpdated(true);
	}
}
