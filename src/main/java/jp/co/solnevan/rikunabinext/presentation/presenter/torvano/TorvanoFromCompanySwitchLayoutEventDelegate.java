/*
 * Receives resume type switches and reports whether the switch can currently be used.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

/**
 * 気になるの送信一覧フラグメントのリスレジスイッチVPデリゲート
 */
public interface TorvanoFromCompanySwitchLayoutEventDelegate {

    void onResumeTypeChanged(ResumeType value);

    boolean isSwitchEnabled();

}
