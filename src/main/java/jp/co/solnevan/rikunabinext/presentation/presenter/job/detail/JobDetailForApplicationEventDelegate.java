/*
 * What the for-application section of the job detail asks of its host. It reports item clicks and
 * actions, the scroll view and updates, and asks whether it can show. It can also reach the
 * activity, the context and the job detail.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;

public interface JobDetailForApplicationEventDelegate {

    public abstract void onUpdate();

    public abstract void onItemClick(int i, CommonNListJobEntry commonNListJobEntry);

    public abstract void setScrollView(NestedScrollView nestedScrollView);

    public abstract boolean canShow();
    /**
     * Though written without abstract, this has no body, so it is abstract like the rest.
     */
    public void onItemAction(int i, CommonNListJobEntry commonNListJobEntry);

    public abstract CommonFragmentActivity getCommonFragmentActivity();

    public abstract Context getContext();

    public abstract JobDetailResponse getJobDetail();
}
