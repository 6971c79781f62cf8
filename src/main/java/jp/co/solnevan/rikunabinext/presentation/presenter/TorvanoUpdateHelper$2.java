/*
 * Callback for an addition request run through TorvanoUpdateHelper, holding the clicked view, the
 * activity, the member and the job entry. Every outcome clears helper.additionTask. Errors show a
 * toast with either the matching TorvanoAdditionBadRequest message or a generic add failure;
 * success records a tracking event and plays an animation drawable on the view.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;
import jp.co.solnevan.rikunabinext.util.SPUtil;


import calvizo.core.util.ToastUtil;

/**
 * Handles the result of an addition. Cancel and error clear additionTask and make the view
 * clickable at once. Success defers that until the animation ends, in TorvanoUpdateHelper$2$1.
 */
public class TorvanoUpdateHelper$2 implements WebApiTaskCallback {
  public final TorvanoUpdateHelper helper;
  public final View view;
  public final BaseFragmentActivity activity;
  public final MemberDto member;
  public final CommonNListJobEntry entry;
  
  public TorvanoUpdateHelper$2(TorvanoUpdateHelper paramTorvanoUpdateHelper, View paramView, BaseFragmentActivity paramBaseFragmentActivity, MemberDto paramMemberDto, CommonNListJobEntry paramCommonNListJobEntry) {
    this.helper = paramTorvanoUpdateHelper;
    this.view = paramView;
    this.activity = paramBaseFragmentActivity;
    this.member = paramMemberDto;
    this.entry = paramCommonNListJobEntry;
  }
  
  @Override
  public void onCancelled() {
    this.helper.additionTask = null;
    this.view.setClickable(true);
  }
  
  @Override
  public void onError(WebApiTask.ErrorCode paramErrorCode, @Nullable jp.co.solnevan.rikunabinext.data.entity.api.Error paramError) {
    this.helper.additionTask = null;
    this.view.setClickable(true);
    // For CLIENT errors the API error is matched against the TorvanoAdditionBadRequest values with
    // SERVER as the default; other codes show the generic add-failure text.
    if (paramErrorCode == WebApiTask.ErrorCode.CLIENT) {
      TorvanoAdditionBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoAdditionBadRequest.values(), paramError, TorvanoAdditionBadRequest.SERVER);
      ToastUtil.showToast(this.activity, badRequest.getMessageId());
    } else {
      ToastUtil.showToast(this.activity, R.string.exam_add_failure);
    } 
  }
  
  @Override
  public void onSuccess(Object result) {
    this.helper.additionTask = null;
    // Sends the member id, a fixed event key, the job id and 1 to
    // SPUtil.PushPermission.trackCriteoEventWithId; member must be non-null here.
    SPUtil.PushPermission.trackCriteoEventWithId(this.member.memberId, "72liaf", this.entry.jobId, 1);
    AnimationDrawableNoticeEnd noticeEnd = new AnimationDrawableNoticeEnd((AnimationDrawable)ContextCompat.getDrawable(this.activity, R.drawable.animation_list_favorite), true);
    // Attached before start() so that the end of this run reaches TorvanoUpdateHelper$2$1.
    noticeEnd.animationStateListener = new TorvanoUpdateHelper$2$1(this);
    ((ImageView)this.view).setImageDrawable(noticeEnd);
    noticeEnd.start();
  }
}
