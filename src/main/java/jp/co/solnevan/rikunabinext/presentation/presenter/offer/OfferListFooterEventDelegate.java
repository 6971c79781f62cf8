/*
 * Offer list footer callbacks: an enabled check, the footer click, and switching to a ResumeType.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

public interface OfferListFooterEventDelegate {

    boolean isEnabled();

    void onFooterClicked();

    void onSwitchType(ResumeType type);

}
