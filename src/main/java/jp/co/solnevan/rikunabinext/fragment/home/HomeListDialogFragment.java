/*
 * Records analytics for the home list dialog. Each callback matches one dialog event (detail
 * opened, entry form opened, closed with the X, dialog shown) to one SCEvents.HOME_LIST_DIALOG
 * event. It logs that event with SCLog.i using the given context and changes no dialog state.
 */
package jp.co.solnevan.rikunabinext.fragment.home;

import android.content.Context;

import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public final class HomeListDialogFragment extends NListDialogFragment {

    @Override
    public void onDetailOpened(Context context) {
        // 詳細画面遷移
        SCLog.i(context, SCEvents.HOME_LIST_DIALOG.listDialogToAp104);
    }

    @Override
    public void onEntryFormOpened(Context context) {
        // エントリーフォーム画面遷移
        SCLog.i(context, SCEvents.HOME_LIST_DIALOG.listDialogToSp800);
    }

    @Override
    public void onDismissedWithoutAction(Context context) {
        // X押下
        SCLog.i(context, SCEvents.HOME_LIST_DIALOG.listDialogClose);
    }

    @Override
    public void onListShown(Context context) {
        // ダイアログを表示
        SCLog.i(context, SCEvents.HOME_LIST_DIALOG.listDialogView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void reload() {
    }

}
