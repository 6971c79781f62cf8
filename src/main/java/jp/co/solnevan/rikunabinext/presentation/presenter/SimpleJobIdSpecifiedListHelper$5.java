/*
 * Callback for the request that removes one job from the list. On success it removes the job id
 * from the helper's jobIds straight away, with no animation, and refreshes the adapter's marks. It
 * then sends a page view and an analytics event. A cancel or an error clears deleteTask and makes
 * the view clickable again, and an error also shows a toast.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

import calvizo.core.util.ToastUtil;

public class SimpleJobIdSpecifiedListHelper$5 implements WebApiTaskCallback<Void> {
    public final SimpleJobIdSpecifiedListHelper helper;
    public final View view;
    public final CommonNListJobEntry entry;
    public final TorvanoDeleteRequest request;
    public final TorvanoDeleteEntity entity;

    public SimpleJobIdSpecifiedListHelper$5(SimpleJobIdSpecifiedListHelper helper, View view, CommonNListJobEntry entry, TorvanoDeleteRequest request, TorvanoDeleteEntity entity) {
        this.helper = helper;
        this.view = view;
        this.entry = entry;
        this.request = request;
        this.entity = entity;
    }

    @Override
    public void onCancelled() {
        this.helper.deleteTask = null;
        this.view.setClickable(true);
    }

    @Override
    public void onSuccess(Void content) {
        this.helper.deleteTask = null;
        List<String> jobIds = this.helper.jobIds;
        // The job id must be in jobIds. If it is missing, indexOf returns -1 and remove(-1) throws
        // IndexOutOfBoundsException. Only the first matching occurrence is removed.
        jobIds.remove(jobIds.indexOf(this.entry.jobId));
        this.helper.adapter.updateExaminationState(this.helper.jobIds);
        // The cast requires the helper to be a PubmtListHelper.
        SimpleJobIdSpecifiedListHelper listHelper = (PubmtListHelper) this.helper;
        // The page view logs the request in its own activity-log format, not a plain id parameter.
        SPUtil.PushPermission.sendPageViewWithParams(listHelper.context, ALUtil.PAGE.DEL_EXAMINATION_LIST, this.request.toActivityLogFormat(), "ap_302");
        Bundle bundle = new Bundle();
        bundle.putString("id", this.entity.jobId);
        Context context = listHelper.context;
        BaseEventTracker tracker = SCEvents.TORVANO.PUBMT.ap302KentoRmvAction;
        // Any exception from the tracker is swallowed, so a tracking failure does not undo the
        // removal.
        try {
            tracker.track(context, bundle);
        } catch (Exception e) {}
    }

    @Override
    public void onError(WebApiTask.ErrorCode code, Error errorResponse) {

        this.helper.deleteTask = null;
        this.view.setClickable(true);
        // A CLIENT error maps the response to a delete bad-request message, with SERVER as the
        // fallback. Any other code shows the generic delete-failure text.
        if (code == WebApiTask.ErrorCode.CLIENT) {
            TorvanoDeleteBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoDeleteBadRequest.values(), errorResponse, TorvanoDeleteBadRequest.SERVER);
            ToastUtil.showToast(this.helper.context, badRequest.getMessageId());
        } else {
            ToastUtil.showToast(this.helper.context, R.string.exam_delete_failure);
        }

    }
}
