package chooser;

import android.accounts.Account;
import android.view.View;

import jp.co.prilelor.ridsso.view.chooseaccount.RSOChooseAccountActivity;
import jp.co.prilelor.ridsso.view.chooseaccount.RSOChooseAccountPresenter;

/**
 * The chooser's buttons. Mode 0 (positive) ends with the selected account; mode 1 (negative)
 * cancels with code 100, as the back key does.
 */
public final class AccountButtonListener implements View.OnClickListener {
    public final RSOChooseAccountActivity activity;
    public final int mode;

    public AccountButtonListener(RSOChooseAccountActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        RSOChooseAccountPresenter presenter = activity.chooserState;
        if (mode == 0) {
            // The button is enabled only once an account is checked.
            Account account = presenter.account;
            presenter.finishSuccess(account.name, account.type);
        } else {
            presenter.finishCancel(100, "Cancel choose an account.");
        }
    }
}
