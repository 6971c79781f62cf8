/*
 * Callback for a delete request run through TorvanoUpdateHelper: every outcome clears
 * helper.deleteTask and makes the clicked view clickable again. Errors show a toast; success
 * reports trackJobClick(entry, false) to the helper's callback, cast to DraftListFragment, when
 * one is set.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.fragment.history.DraftListFragment;

import calvizo.core.util.ToastUtil;

public class TorvanoUpdateHelper$1 implements WebApiTaskCallback {
  public final TorvanoUpdateHelper helper;
  public final View view;
  public final BaseFragmentActivity activity;
  public final CommonNListJobEntry entry;
  
  public TorvanoUpdateHelper$1(TorvanoUpdateHelper paramTorvanoUpdateHelper, View paramView, BaseFragmentActivity paramBaseFragmentActivity, CommonNListJobEntry paramCommonNListJobEntry) {
    this.helper = paramTorvanoUpdateHelper;
    this.view = paramView;
    this.activity = paramBaseFragmentActivity;
    this.entry = paramCommonNListJobEntry;
  }
  
  @Override
  public void onCancelled() {
    this.helper.deleteTask = null;
    // Cancellation shows no message; it only releases the task and restores clicks.
    this.view.setClickable(true);
  }
  
  @Override
  public void onError(WebApiTask.ErrorCode paramErrorCode, @Nullable jp.co.solnevan.rikunabinext.data.entity.api.Error paramError) {
    this.helper.deleteTask = null;
    if (paramErrorCode == WebApiTask.ErrorCode.CLIENT) {
      // A CLIENT error is matched against the TorvanoDeleteBadRequest values using the API error,
      // with SERVER passed as the default, and that constant's message id is shown; any other code
      // shows the generic delete-failure text.
      TorvanoDeleteBadRequest badRequest = WebApiBadRequest.findBadRequestOrDefault(TorvanoDeleteBadRequest.values(), paramError, TorvanoDeleteBadRequest.SERVER);
      ToastUtil.showToast(this.activity, badRequest.getMessageId());
    } else {
      ToastUtil.showToast(this.activity, R.string.exam_delete_failure);
    } 
    this.view.setClickable(true);
  }
  
  @Override
  public void onSuccess(Object result) {
    this.helper.deleteTask = null;
    if (this.helper.callback != null)
      ((DraftListFragment)this.helper.callback).trackJobClick(this.entry, false); 
    this.view.setClickable(true);
  }
}
