/*
 * What the promotion section of the job detail asks of its host: the fragment, the page name and
 * three boolean flags. It also offers actions for a promotion, the apply welcome dialog and adding
 * an examination.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobDetailPromotion;

public interface JobDetailPromotionEventDelegate {

    CommonFragment getFragment();

    String getPageName();

    boolean isFromDraftList();

    boolean isFromPushPusna();

    boolean isParentSameType();

    /**
     * The detail and the promotion acted on arrive together in one call.
     */
    void onPromotionAction(final JobDetailResponse jobDetail
            , final JobDetailPromotion jobDetailPromotion);

    void openApplyWelcomeDialog();

    void addExamination(final JobDetailResponse jobDetail);
}
