/*
 * Wraps one object in mView and returns it unchanged from get() and resolve(), so it can serve
 * both as a scoped provider and as a template resolver. The other methods treat mView differently:
 * showIfReady casts it to a message overlay, and saveNotificationSettings casts it to the pending
 * settings API call, so which methods work depends on what mView holds.
 */
package provider;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.repro.android.Repro;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;
import jp.co.solnevan.rikunabinext.data.store.api.AsyncApiCall;

import app.api.PushSettings;
import app.base.PushNotificationUtils;
import app.common.AppUrlUtil;
import app.common.NotificationConfigCallback;
import app.dynamite.LoaderUtils;
import app.overlay.MessageOverlayView;
import app.overlay.MessageState;

import template.EvaluationContext;
import template.Resolver;

import calvizo.pusna.rs.PusnaRsManager;

public final class NotificationSettingsView implements ScopedProvider, Resolver {

    @Override
    public Object get() {
        return mView;
    }

    /**
     * Holds a looked-up child view, a value passed in, null from the no-argument constructor, or
     * the task started by saveNotificationSettings.
     */
    public Object mView;

    // type 1: other-settings menu item, 2: error refresh layout, otherwise: resume update button
    public NotificationSettingsView(View view, int type) {
        // Any type other than 1 or 2 picks the update button; for example type 2 stores the swipe
        // refresh layout and returns before the menu item lookup.
        if (type != 1) {
            if (type != 2) {
                mView = view.findViewById(R.id.dialog_resume_update_button);
                return;
            }
            mView = (SwipeRefreshLayout) view.findViewById(R.id.ro_error_refresh);
            return;
        }
        mView = (TextView) view.findViewById(R.id.menu_previous_other_settings_item);
    }

    public NotificationSettingsView(Object value) {
        mView = value;
    }

    public NotificationSettingsView() {}

    /**
     * The activity's error view is enabled before its holder is used; the message is then set and
     * shown under the same state checks as showIfReady.
     */
    public static void showMessage(BaseFragmentActivity activity, int message) {
        activity.enableErrorNorenView();
        ((MessageOverlayView) activity.errorNorenHolder.mView).setMessage(message);
        activity.errorNorenHolder.showIfReady();
    }

    public static void showMessage(CommonFragmentActivity activity, String string) {
        activity.enableErrorNorenView();
        ((MessageOverlayView) activity.errorNorenHolder.mView).setMessage(string);
        activity.errorNorenHolder.showIfReady();
    }

    @Override
    public Object resolve(EvaluationContext evaluationContext) {
        return mView;
    }

    /**
     * While the overlay is SHOWING this does nothing; in state NOWSHOW it only sets pendingShow,
     * and in any other state it shows at once.
     */
    public void showIfReady() {
        if (((MessageOverlayView) mView).getStatus() == MessageState.SHOWING) {
            return;
        }
        if (((MessageOverlayView) mView).getStatus() == MessageState.NOWSHOW) {
            ((MessageOverlayView) mView).pendingShow = true;
        } else {
            ((MessageOverlayView) mView).show();
        }
    }

    public void saveNotificationSettings(
            final Context context,
            final MemberDto memberDto,
            final boolean isCheckNewJobsPush,
            final boolean isCheckCritImpsPush,
            final boolean isCheckMessagePush,
            final boolean isCheckLimitJobsPush,
            final boolean isCheckSchedulePush,
            final boolean isCheckEtcPush,
            final ApiResultListener listener) {
        // Each flag is stored as a Repro user profile value of 1 when on and 0 when off.
        Repro.setIntUserProfile("NewArrivalPushPermission", (isCheckNewJobsPush) ? 1 : 0);
        Repro.setIntUserProfile("ConsiderPushPermission", (isCheckCritImpsPush) ? 1 : 0);
        Repro.setIntUserProfile("DeadlinePushPermission", (isCheckLimitJobsPush) ? 1 : 0);
        Repro.setIntUserProfile("InterviewPushPermission", (isCheckSchedulePush) ? 1 : 0);
        Repro.setIntUserProfile("PushPermission", (isCheckEtcPush) ? 1 : 0);

        // These local settings are written before any network step, so they change even when no
        // API call is started.
        PushNotificationUtils.setNewJobsPushEnabled(1, context, isCheckNewJobsPush);
        PushNotificationUtils.setExaminationPushEnabled(3, context, isCheckCritImpsPush);
        PushNotificationUtils.setMessagePushEnabled(4, context, isCheckMessagePush);
        PushNotificationUtils.setLimitJobsPushEnabled(2, context, isCheckLimitJobsPush);
        PushNotificationUtils.setSchedulePushEnabled(5, context, isCheckSchedulePush);
        PushNotificationUtils.setEtcPushEnabled(6, context, isCheckEtcPush);

        // A non-null mView counts as a request already under way, so no second call starts; mView
        // must be null or an AsyncApiCall here, or the cast throws.
        AsyncApiCall task = (AsyncApiCall) mView;
        if (task == null && LoaderUtils.isSessionValid(memberDto)) {
            // The request carries the member token and the device id, and the task that is
            // returned is kept in mView.
            final PushSettings request = new PushSettings();
            request.accessToken = memberDto.token;
            request.deviceId = PusnaRsManager.getInstance(context).getDeviceId();

            // APIのパラメータを設定
            request.setNewJobNotification(isCheckNewJobsPush);
            request.setPublishmentEndNotification(isCheckLimitJobsPush);
            request.setTorvanoNotification(isCheckCritImpsPush);
            request.setMessageNotification(isCheckMessagePush);
            request.setScheduleNotification(isCheckSchedulePush);

            // API連携を開始
            mView = AppUrlUtil.saveSettings(request, new NotificationConfigCallback(this, memberDto, isCheckCritImpsPush, isCheckEtcPush, context, listener));
        }
    }
}
