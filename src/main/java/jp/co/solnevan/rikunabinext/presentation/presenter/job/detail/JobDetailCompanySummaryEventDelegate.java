/*
 * Callbacks and lookups for the company summary section of the job detail. They cover taps and
 * actions on job entries, the scroll view to use, updates and a show check. They also give access
 * to the activity, context and job detail.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;

public interface JobDetailCompanySummaryEventDelegate {

    /**
     * Click and action take the same index and entry, so they are told apart only by which method
     * is called.
     */
    public abstract void onItemClick(int i, CommonNListJobEntry commonNListJobEntry);

    public abstract void setScrollView(NestedScrollView nestedScrollView);

    public abstract void onItemAction(int i, CommonNListJobEntry commonNListJobEntry);

    public abstract CommonFragmentActivity getCommonFragmentActivity();

    public abstract void onUpdate();

    public abstract boolean canShow();

    public abstract Context getContext();

    public abstract JobDetailResponse getJobDetail();
}
