/*
 * Receives resume type switches, reports whether switching is enabled, and is told when the switch
 * layout is shown or hidden.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

/**
 * 気になるの自分からのフラグメントのリスレスイッチVPデリゲート
 */
public interface TorvanoMyselfSwitchLayoutEventDelegate {

    void onResumeTypeChanged(ResumeType value);

    boolean isSwitchEnabled();

    void onLayoutShown();

    void onLayoutHidden();
}
