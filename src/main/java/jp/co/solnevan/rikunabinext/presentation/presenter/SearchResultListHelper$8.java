/*
 * Completes a consider-list addition for one job entry. On success it sends an ad-tracking event
 * and plays the favorite animation on the tapped view. Through SearchResultListHelper$8$1, the job
 * id is added to helper.considerJobIds when that animation ends. It then logs a page view, a
 * list-type event and a Repro event. Failures make the view clickable again and show a toast
 * picked from the error. Each method clears helper.addTask, except when helper.destroyed is set,
 * in which case it returns at once.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import io.repro.android.Repro;

import java.util.Objects;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListArguments;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;


import calvizo.core.util.ToastUtil;

public class SearchResultListHelper$8 implements WebApiTaskCallback {
    public final SearchResultListHelper helper;
    public final CommonNListJobEntry entry;
    public final TorvanoAdditionEntity entity;

    public final SearchResultListHelper.Sort sort;

    public final View view;

    public SearchResultListHelper$8(SearchResultListHelper helper, View view, CommonNListJobEntry entry, TorvanoAdditionEntity entity, SearchResultListHelper.Sort sort) {
        this.helper = helper;
        this.view = view;
        this.entry = entry;
        this.entity = entity;
        this.sort = sort;
    }

    @Override
    public void onCancelled() {
        if(this.helper.destroyed) {
            return;
        }

        // onSuccess does not make view clickable again; only onCancelled and onError do.
        this.view.setClickable(true);
        this.helper.addTask = null;
    }

    @Override
    public void onSuccess(Object o) {
        Void result = (Void) o;
        if(this.helper.destroyed) {
            return;
        }

        // The event is keyed by the member id from MastersUtil and the entry's job id, with a
        // count of 1.
        SPUtil.PushPermission.trackCriteoEventWithId(MastersUtil.getMemberId(this.helper.context), "72liaf", this.entry.jobId, 1);
        // The animation_list_favorite drawable is loaded as an AnimationDrawable and wrapped; the
        // cast throws if that resource is not an animation list.
        AnimationDrawableNoticeEnd animation = new AnimationDrawableNoticeEnd((AnimationDrawable)ContextCompat.getDrawable(this.helper.context, R.drawable.animation_list_favorite), true);
        // considerJobIds is updated only when the animation ends, through this listener, not in
        // this method.
        animation.animationStateListener = new SearchResultListHelper$8$1(this);
        ((ImageView)this.view).setImageDrawable(animation);
        animation.start();
        // The parameter joins "rqmt_id=" with the entity's job id; for example, a job id of 123
        // gives "rqmt_id=123".
        SPUtil.PushPermission.sendPageViewWithParams(this.helper.context, ALUtil.PAGE.ADD_EXAMINATION_LIST, new StringBuilder("rqmt_id=").append(this.entity.jobId).toString(), "ap_103");
        OmitNListFragment fragment = (OmitNListFragment)this.helper.callback;
        // requireNonNull throws if no callback is set, and by then the animation has started and
        // the page view has been sent.
        Objects.requireNonNull(fragment);
        Bundle bundle = new Bundle();
        bundle.putString("id", this.entity.jobId);
        OmitNListArguments arguments = fragment.arguments;
        if(arguments != null) {
            // Track the addition under the event of the current list type
            int ordinal = arguments.type.ordinal();
            // Ordinal 0 uses the new-only list tracker and ordinal 1 the deadline-only one; other
            // list types send no event.
            if(ordinal == 0) {
                CommonFragmentActivity activity = fragment.getBaseActivity();
                BaseEventTracker tracker = SCEvents.N_LIST.OMIT_NEW_ONLY.newListKentoAddAction;
                try {
                    tracker.track(activity, bundle);
                } catch (Exception e) {
                    // tracking failures are ignored
                }
            } else if(ordinal == 1) {
                CommonFragmentActivity activity = fragment.getBaseActivity();
                BaseEventTracker tracker = SCEvents.N_LIST.OMIT_DEADLINE_ONLY.deadlineListKentoAddAction;
                try {
                    tracker.track(activity, bundle);
                } catch (Exception e) {
                    // tracking failures are ignored
                }
            }
        }

        // This event is sent for every list type, after any list-type event.
        Repro.track("【JobList】AddConsiderList");
        this.helper.addTask = null;
    }

    @Override
    public void onError(WebApiTask.ErrorCode code, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        if(this.helper.destroyed) {
            return;
        }

        this.view.setClickable(true);
        // CLIENT errors map the server error to a TorvanoAdditionBadRequest value, or to SERVER if
        // none matches, and show its message. Other codes show exam_add_failure.
        if(code == WebApiTask.ErrorCode.CLIENT) {
            TorvanoAdditionBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoAdditionBadRequest.values(), error, TorvanoAdditionBadRequest.SERVER);
            ToastUtil.showToast(this.helper.context, badRequest.getMessageId());
        } else {
            ToastUtil.showToast(this.helper.context, R.string.exam_add_failure);
        }

        this.helper.addTask = null;
    }
}
