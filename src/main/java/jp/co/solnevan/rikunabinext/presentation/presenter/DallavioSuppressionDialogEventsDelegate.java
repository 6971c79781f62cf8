/*
 * Contract a host implements to receive the dialog's result type and to supply its
 * FragmentActivity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import androidx.fragment.app.FragmentActivity;

public interface DallavioSuppressionDialogEventsDelegate {
    /**
     * 離脱抑止ダイアログから復帰
     * @param resultType
     */
    void onDialogResult(DallavioSuppressionDialogResultType resultType);
    /**
     * アクティビティを取得
     * @return アクティビティ
     */
    FragmentActivity getActivity();

}
