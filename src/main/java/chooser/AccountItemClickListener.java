package chooser;

import android.accounts.Account;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import jp.co.prilelor.ridsso.view.chooseaccount.RSOChooseAccountActivity;

/**
 * A tap on a row of the account list selects that account and enables the confirm button. Rows
 * keep the indices of the chooser's account list.
 */
public final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    public final RSOChooseAccountActivity activity;
    public final Button positiveButton;

    public AccountItemClickListener(RSOChooseAccountActivity activity, Button positiveButton) {
        this.activity = activity;
        this.positiveButton = positiveButton;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.chooserState.account = activity.chooserState.accounts.get(position);
        positiveButton.setEnabled(true);
    }
}
