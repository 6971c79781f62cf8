/*
 * Pairs each button the variable-button dialog can show with the string resource for its label.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;

public enum EntryCompleteVariableButtonType {
    DRAFT(R.string.entry_complete_variable_button_go_draft_list),
    TORVANO(R.string.entry_complete_variable_button_go_torvano_list),
    SEARCH(R.string.entry_complete_variable_button_go_last_search),
    INTENTION(R.string.entry_complete_variable_button_go_intention_list),
    VIEWED(R.string.entry_complete_variable_button_go_viewed_list),
    HOME,
    CLOSE;

    public final @StringRes int labelRes;

    EntryCompleteVariableButtonType(@StringRes final int labelRes) {
        this.labelRes = labelRes;
    }

    // ラベルを持たないボタン
    EntryCompleteVariableButtonType() {
        // 0 is never a valid resource id, so a labelRes of 0 marks HOME and CLOSE as unlabelled;
        // check for it before resolving the string.
        this.labelRes = 0;
    }
}
