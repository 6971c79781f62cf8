/*
 * Host side of the job summary section, with the same callbacks and lookups as the other detail
 * sections plus onSummaryClick for a tap on the summary itself.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;

public interface JobDetailJobSummaryEventDelegate {

    CommonFragmentActivity getCommonFragmentActivity();

    void onItemClick(int position, CommonNListJobEntry jobEntry);

    void setScrollView(NestedScrollView scrollView);

    void onItemAction(int position, CommonNListJobEntry jobEntry);

    void onUpdate();

    void onSummaryClick();

    Context getContext();

    JobDetailResponse getJobDetail();

    boolean canShow();
}
