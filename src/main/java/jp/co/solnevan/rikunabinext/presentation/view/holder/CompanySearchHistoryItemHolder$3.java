/*
 * Handles the delete control of a company search history row by asking the user to confirm. The
 * tapped entry is parked in the fragment's selectedHistory and the dialog in confirmDialog, and
 * the fragment receives both button clicks, so the deletion happens in the fragment's dialog
 * handler, not here. Like the row tap, it requires the callback to be a
 * CompanySearchHistoryHelper$2 and its listener a TopCompanySearchFragment.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.fragment.search.TopCompanySearchFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.CompanySearchHistoryHelper;
import jp.co.solnevan.rikunabinext.presentation.presenter.CompanySearchHistoryHelper$2;
import jp.co.solnevan.rikunabinext.util.RNNDialogUtil$1;

public class CompanySearchHistoryItemHolder$3 implements View.OnClickListener {
    public final CompanySearchHistoryItemHolder holder;
    public final CompanySearchHistoryItemHolder.Callback callback;

    public CompanySearchHistoryItemHolder$3(CompanySearchHistoryItemHolder holder,
            CompanySearchHistoryItemHolder.Callback eventCallback) {
        this.holder = holder;
        this.callback = eventCallback;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.detached) {
            return;
        }
        if (this.holder.tapGuard != null && !this.holder.tapGuard.tryTap()) {
            return ;
        }
        if (this.callback != null) {
            CompanyHistoryDto history = this.holder.history;
            CompanySearchHistoryHelper.Callback helperListener =
                    ((CompanySearchHistoryHelper$2) this.callback).helper.callback;
            if (helperListener != null) {
                TopCompanySearchFragment fragment = (TopCompanySearchFragment) helperListener;
                // Set before the dialog is built, because the fragment's button callback receives
                // only the dialog and the button, not the entry.
                fragment.selectedHistory = history;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getCommonActivity());
                builder.setMessage(R.string.search_delete_history_dialog_message)
                        .setPositiveButton(R.string.search_delete_history_dialog_positive, fragment)
                        .setNegativeButton(R.string.search_delete_history_dialog_negative, fragment);
                CommonFragmentActivity activity = fragment.getCommonActivity();
                AlertDialog dialog = builder.create();
                // The show listener is attached before show() so it runs for this display; it is
                // given the dialog and the activity.
                dialog.setOnShowListener(new RNNDialogUtil$1(dialog, activity));
                // Keeping the dialog on the fragment lets the fragment reach it after this handler
                // returns.
                fragment.confirmDialog = dialog;
                dialog.show();
            }
        }
    }
}
