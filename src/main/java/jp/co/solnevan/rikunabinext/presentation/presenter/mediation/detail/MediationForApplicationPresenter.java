/*
 * Builds the item list for the application-guidance page of a job detail. The list is a top
 * spacer, up to two text sections for application method and access to the interview location,
 * then a bottom spacer. Sections come from the inherited createMediationItem, and any that come
 * back null are left out.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail;

import android.content.Context;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;

/**
 * 求人詳細・応募案内タブのPresenter
 */
public final class MediationForApplicationPresenter extends JobDetailPagePresenter {

    @Override
    public ArrayList<JobDetailPageItem> createItems() {
        ArrayList<JobDetailPageItem> items = new ArrayList<>();
        Context context = getContext();


        // Without a Context the string resources cannot be resolved, so the method returns an
        // empty list rather than a partial one.
        if (context != null) {
            // 上部の余白
            items.add(new JobDetailPageItem.Space(SPUtil.PushPermission.dpToPx(30)));
            // 応募方法
            JobDetailPageItem way = createMediationItem(0, R.string.detail_job_sum_for_application_way, context.getString(R.string.mediation_detail_for_application_way_text));
            // createMediationItem can return null. Such a section is skipped, so the page may hold
            // only the two spacers.
            if (way != null) {
                items.add(way);
            }
            // 面談先へのアクセス方法
            JobDetailPageItem access = createMediationItem(0, R.string.detail_job_sum_for_application_access, context.getString(R.string.mediation_detail_for_application_access_text));
            if (access != null) {
                items.add(access);
            }
            // 下部の余白
            items.add(new JobDetailPageItem.Space(SPUtil.PushPermission.dpToPx(79)));

        }
        return items;

    }
}
