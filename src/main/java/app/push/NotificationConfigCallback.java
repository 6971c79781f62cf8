/*
 * Handles the results of notification-setting API calls for PushSettingFragment; the type chosen
 * at construction picks the behaviour. Type 0 serves the settings read started when the screen
 * becomes visible. Any other value, including the fragment's retryCallback built with 1, serves
 * the save sent after a missing-device error. Both success paths go through applyConfigResponse:
 * type 0 stores the server flags and two channel states in the member record, and the other type
 * sends every channel's state to tracking. On success both types refresh the offline mask; on
 * error only type 0 refreshes it.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;

import app.analytics3.AppLogger;
import app.base.PushNotificationUtils;
import kotlin.jvm.internal.Intrinsics;
import app.tracking2.Ap003Events;
import app.tracking2.TrackingEvents;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;
import jp.co.solnevan.rikunabinext.data.store.api.ErrorCodeResolver;
import api.errors.ApiErrorCode;
import member.storage.MemberRepository;
import provider.NotificationSettingsView;

public final class NotificationConfigCallback implements ApiResultListener {
    public final int type;
    public final PushSettingFragment fragment;

    public NotificationConfigCallback(PushSettingFragment pushSettingFragment, int type) {
        this.type = type;
        this.fragment = pushSettingFragment;
    }

    public final void applyConfigResponse(NotificationConfigResponse notificationConfigResponse) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(notificationConfigResponse, "response");
                // Cleared first so the fragment stops holding a call that has already finished.
                this.fragment.configRequestHandle = null;
                // With no context the member is left as it was, and updateOfflineMask below also
                // finds no context and does nothing.
                Context context = AppLogger.contextOf(this.fragment);
                if (context != null) {
                    PushSettingFragment pushSettingFragment = this.fragment;
                    MemberDto memberDto = pushSettingFragment.member2;
                    if (memberDto != null) {
                        // setPermit copies the server flags, then the two fields set next are
                        // taken from the device's channel state for channels 3 and 6 rather than
                        // from the response.
                        memberDto.setPermit(notificationConfigResponse);
                        memberDto.permitExaminationExpireAlert = PushNotificationUtils.isChannelEnabled(3, context);
                        memberDto.permitRecommendedListAlert = PushNotificationUtils.isChannelEnabled(6, context);
                        // A null member2 skips the whole update, and a null memberStore keeps the
                        // change in memory without saving it.
                        MemberRepository memberRepository = pushSettingFragment.memberStore;
                        if (memberRepository != null) {
                            memberRepository.saveMember(memberDto);
                        }
                    }
                }
                this.fragment.updateOfflineMask();
                return;
            default:
                Intrinsics.checkNotNullParameter(notificationConfigResponse, "response");
                int i = PushSettingFragment.DEFAULT_FLAG;
                this.fragment.updateOfflineMask();
                Context context2 = AppLogger.contextOf(this.fragment);
                if (context2 != null) {
                    // Each key gets "1" when its channel is enabled and "0" otherwise; with only
                    // channel 1 on, push_config_new_jobs is "1" and the other five are "0". Key
                    // order follows the channels 1, 2, 3, 4, 6, 5, the same numbers
                    // PushToggleClickListener opens for each row.
                    Bundle bundle = new Bundle();
                    bundle.putString("push_config_new_jobs", PushNotificationUtils.isChannelEnabled(1, context2) ? "1" : "0");
                    bundle.putString("push_config_limit_jobs", PushNotificationUtils.isChannelEnabled(2, context2) ? "1" : "0");
                    bundle.putString("push_config_examination", PushNotificationUtils.isChannelEnabled(3, context2) ? "1" : "0");
                    bundle.putString("push_config_message", PushNotificationUtils.isChannelEnabled(4, context2) ? "1" : "0");
                    bundle.putString("push_config_etc", PushNotificationUtils.isChannelEnabled(6, context2) ? "1" : "0");
                    bundle.putString("push_config_schedule", PushNotificationUtils.isChannelEnabled(5, context2) ? "1" : "0");
                    TrackingEvents.sendEventWithBundle(context2, Ap003Events.ap003NotificationButton, bundle);
                    return;
                }
                return;
        }
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener
    public final void onError(ApiErrorType apiErrorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        switch (this.type) {
            case 0:
                // Cleared before any message is shown, so the failed read is no longer held even
                // if no activity is available.
                this.fragment.configRequestHandle = null;
                CommonFragmentActivity baseActivity = this.fragment.getBaseActivity();
                if (baseActivity != null) {
                    // Dispatch on the enum ordinal: 0 shows sorry_error, 1 resolves a server error
                    // code, 3 shows the network message, and any other value shows
                    // noren_error_api. Reordering ApiErrorType's constants changes which message
                    // appears.
                    int ordinal = apiErrorType.ordinal();
                    if (ordinal == 0) {
                        NotificationSettingsView.showMessage(baseActivity, R.string.sorry_error);
                    } else if (ordinal != 1) {
                        if (ordinal != 3) {
                            NotificationSettingsView.showMessage(baseActivity, R.string.noren_error_api);
                        } else {
                            NotificationSettingsView.showMessage(baseActivity, R.string.noren_error_network);
                        }
                    } else {
                        // Resolved against ApiErrorCode's values, with SERVER passed as the
                        // default.
                        ApiErrorCode apiErrorCode = (ApiErrorCode) ErrorCodeResolver.resolveError(ApiErrorCode.values(), error, ApiErrorCode.SERVER);
                        if (apiErrorCode == ApiErrorCode.REQUEST_PARAM_NO_DEVICE) {
                            // The device is not registered yet: write the settings again
                            NotificationSettingsView notificationSettingsView = this.fragment.requestHolder;
                            if (notificationSettingsView != null) {
                                PushSettingFragment pushSettingFragment = this.fragment;
                                // All six flags are sent as false, and the result goes to
                                // retryCallback (type 1), whose error path never saves again, so
                                // this recovery runs at most once per failed read.
                                notificationSettingsView.saveNotificationSettings(baseActivity, pushSettingFragment.member2, false, false, false, false, false, false, pushSettingFragment.retryCallback);
                            }
                        } else {
                            // Any other resolved code shows its own message resource as text.
                            NotificationSettingsView.showMessage(baseActivity, this.fragment.getString(apiErrorCode.getMessageId()));
                        }
                    }
                }
                // Runs even when no activity is available.
                this.fragment.updateOfflineMask();
                return;
            default:
                CommonFragmentActivity baseActivity2 = this.fragment.getBaseActivity();
                if (baseActivity2 != null) {
                    // The type-1 error path has no network case: every ordinal except 0 and 1
                    // shows noren_error_api, and ordinal 1 resolves against app.api.ApiErrorType,
                    // a different enum from the one used above. These branches return without
                    // refreshing the offline mask.
                    int ordinal2 = apiErrorType.ordinal();
                    if (ordinal2 == 0) {
                        NotificationSettingsView.showMessage(baseActivity2, R.string.sorry_error);
                        return;
                    } else if (ordinal2 != 1) {
                        NotificationSettingsView.showMessage(baseActivity2, R.string.noren_error_api);
                        return;
                    } else {
                        NotificationSettingsView.showMessage(baseActivity2, ((app.api.ApiErrorType) ErrorCodeResolver.resolveError(app.api.ApiErrorType.values(), error, app.api.ApiErrorType.SERVER)).getMessageId());
                        return;
                    }
                }
                return;
        }
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener
    public final void onStart() {
        // No action on start for any type.
        switch (this.type) {
            case 0:
            default:
                return;
        }
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener
    public final void onSuccess2(Object obj) {
        switch (this.type) {
            case 0:
                // Both types cast the result, so a result of any other class throws
                // ClassCastException here.
                applyConfigResponse((NotificationConfigResponse) obj);
                return;
            default:
                applyConfigResponse((NotificationConfigResponse) obj);
                return;
        }
    }
}
