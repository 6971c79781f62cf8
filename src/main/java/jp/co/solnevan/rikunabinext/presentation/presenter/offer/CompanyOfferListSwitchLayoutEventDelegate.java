/*
 * Company offer list callbacks: an enabled check, notice that the layout switched, and switching
 * to a ResumeType.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

public interface CompanyOfferListSwitchLayoutEventDelegate {

    boolean isEnabled();

    void onLayoutSwitched();

    void onSwitchType(ResumeType type);

}
