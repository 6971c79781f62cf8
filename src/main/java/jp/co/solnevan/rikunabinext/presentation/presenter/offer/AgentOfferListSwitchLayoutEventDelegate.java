/*
 * Agent offer list callbacks: an enabled check, switching to a ResumeType, and notice that the
 * layout switched.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

public interface AgentOfferListSwitchLayoutEventDelegate {

    boolean isEnabled();

    void onSwitchType(ResumeType type);

    void onLayoutSwitched();

}
