/*
 * Looks up the four controls of the variable-button entry-complete dialog once, from the view it
 * is given, and keeps them in a holder for callers to bind.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import android.view.View;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

public final class EntryCompleteVariableButtonDialogPresenter {

    public final ViewHolder viewHolder;

    public EntryCompleteVariableButtonDialogPresenter(final View view) {
        this.viewHolder = new ViewHolder(view);
    }

    /**
     * Each field comes from findViewById on the given view, so a layout without one of these ids
     * leaves that field null.
     */
    public static final class ViewHolder {
        /**
         * The two labelled buttons are TextViews so their text can be set, while home and close
         * are held as plain Views.
         */
        public final TextView firstButton
                , secondButton;
        public final View homeButton
                , closeButton;

        public ViewHolder(final View view) {
            firstButton = view.findViewById(R.id.dialog_entry_complete_variable_button_first);
            secondButton = view.findViewById(R.id.dialog_entry_complete_variable_button_second);
            homeButton = view.findViewById(R.id.dialog_entry_complete_variable_button_home);
            closeButton = view.findViewById(R.id.dialog_entry_complete_variable_button_close);
        }
    }

}
