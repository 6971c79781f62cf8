/*
 * Hooks a promotion area uses to report being shown or clicked for a given job detail. It can also
 * ask its host for the fragment, the activity and whether the promotion is currently visible.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse;

/**
 * 詳細フラグメントの中でPromotionLayoutのPresenterから外部向けのデリゲート
 */
public interface MediationDetailPromotionEventDelegate {
    void onPromotionShown(MediationJobDetailResponse mediationJobDetail);

    void onPromotionClick(MediationJobDetailResponse mediationJobDetail);

    Fragment getFragment();

    CommonFragmentActivity getCommonFragmentActivity();

    boolean isPromotionVisible();
}
