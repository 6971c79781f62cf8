/*
 * Callbacks for a sort dialog that report the selected sort type and dismissal and give access to
 * the hosting activity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

/**
 * 気になるの並べ替えダイアログのフラグメントのVPデリゲート
 */
public interface TorvanoSortDialogEventDelegate {

    CommonFragmentActivity getActivity();

    void onSortTypeSelected(TorvanoSortType value);

    void onDismiss();
}
