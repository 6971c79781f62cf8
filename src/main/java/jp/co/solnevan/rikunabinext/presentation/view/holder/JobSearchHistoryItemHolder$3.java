/*
 * Handles a tap on a history row's delete button. Once the tap guard admits the tap, it records
 * the row's entry as the fragment's selected history and shows a confirmation dialog. The dialog's
 * positive and negative buttons both report to that fragment. The fragment is reached through the
 * JobSearchHistoryPresenter$3 callback's presenter, and no deletion happens in this listener
 * itself.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.fragment.search.TopJobSearchFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.JobSearchHistoryPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.JobSearchHistoryPresenter$3;
import jp.co.solnevan.rikunabinext.util.RNNDialogUtil$1;

/**
 * 削除ボタン
 */
public class JobSearchHistoryItemHolder$3 implements View.OnClickListener {

            public final JobSearchHistoryItemHolder holder;

            public final JobSearchHistoryItemHolder.Callback callback;

            public JobSearchHistoryItemHolder$3(JobSearchHistoryItemHolder holder, JobSearchHistoryItemHolder.Callback callback) {
                this.holder = holder;
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                MultipleTapGuard tapGuard = holder.tapGuard;
                // Same guard rule as the search button: a null guard admits every tap, and a
                // refused tap returns early.
                if (tapGuard != null && !tapGuard.tryTap()) return;
                if (callback != null) {
                    SearchHistoryDto searchHistory = holder.searchHistory;
                    JobSearchHistoryPresenter.Callback presenterView =
                            ((JobSearchHistoryPresenter$3) callback).presenter.callback;
                    if (presenterView != null) {
                        TopJobSearchFragment fragment = (TopJobSearchFragment) presenterView;
                        // The dialog carries no reference to the row; the row's entry reaches the
                        // fragment only through this call, which comes before the dialog is shown.
                        fragment.setSelectedHistory(searchHistory);
                        // 削除確認ダイアログ
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getCommonActivity());
                        // The fragment is the click listener for both buttons, so confirming or
                        // cancelling is handled there, not in this holder.
                        builder.setMessage(R.string.search_delete_history_dialog_message)
                                .setPositiveButton(R.string.search_delete_history_dialog_positive, fragment)
                                .setNegativeButton(R.string.search_delete_history_dialog_negative, fragment);
                        CommonFragmentActivity activity = fragment.getCommonActivity();
                        AlertDialog dialog = builder.create();
                        dialog.setOnShowListener(new RNNDialogUtil$1(dialog, activity));
                        // setDialog runs before show, so the fragment already holds the dialog
                        // when it appears.
                        fragment.setDialog(dialog);
                        dialog.show();
                    }
                }
            }
}
