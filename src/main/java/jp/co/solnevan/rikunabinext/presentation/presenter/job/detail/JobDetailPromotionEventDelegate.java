package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobDetailPromotion;

public interface JobDetailPromotionEventDelegate {

    CommonFragment getFragment();

    String getPromotionJobId();

    boolean canShowPromotion();

    boolean isOneTapEnabled();

    boolean isEntryEnabled();

    /**
     * The detail and the promotion loaded for it arrive together in one call.
     */
    void onPromotionLoaded(final JobDetailResponse jobDetail
            , final JobDetailPromotion jobDetailPromotion);

    void onPromotionShown();

    void showJobDetail(final JobDetailResponse jobDetail);
}
