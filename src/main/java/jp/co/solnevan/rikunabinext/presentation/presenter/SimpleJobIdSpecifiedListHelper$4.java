/*
 * Callback for the request that adds one job to the list. A cancel or an error clears additionTask
 * and makes the tapped view clickable again. An error also shows a toast explaining the failure. A
 * success sends a tracking event, plays the add animation on the tapped view, and then sends a
 * page view and an analytics event. The job id is only added to jobIds when the animation ends, in
 * the nested listener.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import calvizo.core.util.ToastUtil;

public class SimpleJobIdSpecifiedListHelper$4 implements WebApiTaskCallback<Void> {
    public final SimpleJobIdSpecifiedListHelper helper;
    public final View itemView;
    public final CommonNListJobEntry entry;
    public final TorvanoAdditionEntity additionEntity;

    public SimpleJobIdSpecifiedListHelper$4(SimpleJobIdSpecifiedListHelper helper, View itemView, CommonNListJobEntry entry, TorvanoAdditionEntity additionEntity) {
        this.helper = helper;
        this.itemView = itemView;
        this.entry = entry;
        this.additionEntity = additionEntity;
    }

    @Override
    public void onCancelled() {
        this.helper.additionTask = null;
        this.itemView.setClickable(true);
    }

    @Override
    public void onSuccess(Void content) {
        this.helper.additionTask = null;
        // The tracking event is sent with the logged-in member id and the added job's id.
        SPUtil.PushPermission.trackCriteoEventWithId(MastersUtil.getMemberId(this.helper.context), "YOUR_PARTNER_ID", this.entry.jobId, 1);
        // The cast requires the drawable resource to be an animation list.
        AnimationDrawable animDrawable = (AnimationDrawable) ContextCompat.getDrawable(this.helper.context, R.drawable.animation_list_favorite);
        AnimationDrawableNoticeEnd animDrawableNoticeEnd = new AnimationDrawableNoticeEnd(animDrawable, true);
        // The listener is set before start() so that the end of the animation is reported to it.
        animDrawableNoticeEnd.animationStateListener = new SimpleJobIdSpecifiedListHelper$4$1(this);
        ((ImageView) this.itemView).setImageDrawable(animDrawableNoticeEnd);
        // アニメーション開始
        animDrawableNoticeEnd.start();
        // The cast requires the helper to be a PubmtListHelper; any other subclass throws
        // ClassCastException here.
        SimpleJobIdSpecifiedListHelper listHelper = (PubmtListHelper) this.helper;
        // The page view parameter has the form "rqmt_id=" followed by the job id taken from the
        // addition entity.
        SPUtil.PushPermission.sendPageViewWithParams(listHelper.context, ALUtil.PAGE.ADD_EXAMINATION_LIST, "rqmt_id=" + this.additionEntity.jobId, "ap_302");
        Bundle bundle = new Bundle();
        bundle.putString("id", this.additionEntity.jobId);
        Context context = listHelper.context;
        BaseEventTracker tracker = SCEvents.TORVANO.PUBMT.ap302KentoAddAction;
        // Any exception from the analytics tracker is swallowed, so a tracking failure cannot
        // affect the list.
        try {
            tracker.track(context, bundle);
        } catch (Exception e) {}
    }

    @Override
    public void onError(WebApiTask.ErrorCode code, Error errorResponse) {
        this.helper.additionTask = null;
        this.itemView.setClickable(true);
        // A CLIENT error looks up the matching bad-request message in the error response and falls
        // back to SERVER when nothing matches. Every other error code shows the generic
        // add-failure text.
        if (code == WebApiTask.ErrorCode.CLIENT) {
            TorvanoAdditionBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoAdditionBadRequest.values(), errorResponse, TorvanoAdditionBadRequest.SERVER);
            ToastUtil.showToast(this.helper.context, badRequest.getMessageId());
        } else {
            ToastUtil.showToast(this.helper.context, R.string.exam_add_failure);
        }
    }

}
