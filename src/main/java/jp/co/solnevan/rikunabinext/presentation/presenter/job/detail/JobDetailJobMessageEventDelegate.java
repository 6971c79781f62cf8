/*
 * Host side of the job message section of the job detail: entry clicks and actions, the scroll
 * view, updates and a show check, plus access to the activity, context and current job detail.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;

public interface JobDetailJobMessageEventDelegate {

    public abstract void onItemClick(int i, CommonNListJobEntry commonNListJobEntry);

    public abstract void setScrollView(NestedScrollView nestedScrollView);


    public abstract void onItemAction(int i, CommonNListJobEntry commonNListJobEntry);

    public abstract void onUpdate();

    public abstract CommonFragmentActivity getCommonFragmentActivity();

    public abstract Context getContext();

    public abstract JobDetailResponse getJobDetail();

    public abstract boolean canShow();
}
