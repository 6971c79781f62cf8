/*
 * Holds the state of an account-choosing screen and closes that screen with a result. finishCancel
 * and finishSuccess each pack the client parameters into an Intent, together with either an error
 * code and message or the chosen account name and type. They set the Intent as the canceled or OK
 * result, then finish the activity. If view is null, either method only logs and returns.
 * Otherwise view is cast to RSOChooseAccountActivity.
 */
package jp.co.prilelor.ridsso.view.chooseaccount;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.internal.Logger;

@TargetApi(21)
public class RSOChooseAccountPresenter {

    private static final String TAG = "RSOChooseAccountPresenter";

    public RSOChooseAccountView view;

    @Nullable
    public RSOClientParam clientParam;

    @Nullable
    public ArrayList<Account> accounts;

    /**
     * Shown above the list in place of the default text; null or empty hides it.
     */
    @Nullable
    public String overrideDescription;

    /**
     * The message gets a fixed prefix before it is stored, so "no account" is returned as
     * "[ChooseAccount] no account".
     */
    public final void finishCancel(int operationError, @NonNull String message) {
        Logger.debug(TAG, "[ChooseAccount] finishCancel. code:" + ReproUtil.getOperationErrorName(operationError) + " msg:" + message);

        // With no view, the call logs and returns, so no result is set and nothing is finished.
        if (view == null) {
            Logger.debug(TAG, "[ChooseAccount] view is null.");
        }
        if (view == null) {
            return;
        }

        Bundle data = new Bundle();
        // clientParam is nullable and is stored as is, so the caller may get a null "loginParam".
        data.putParcelable("loginParam", clientParam);
        data.putInt("error_code", operationError);
        data.putString("error_message", "[ChooseAccount] " + message);

        ((RSOChooseAccountActivity) view).setResult(Activity.RESULT_CANCELED, new Intent().putExtras(data));
        ((RSOChooseAccountActivity) view).finish();
    }

    public final void finishSuccess(@NonNull String accountName, @NonNull String accountType) {
        Logger.debug(TAG, "[ChooseAccount] finishSuccess. account name:" + accountName + " type:" + accountType);

        if (view == null) {
            Logger.debug(TAG, "[ChooseAccount] view is null.");
        }
        if (view == null) {
            return;
        }

        Bundle data = new Bundle();
        // The same "loginParam" key is used on both paths, so the caller can read the parameters
        // whatever the outcome.
        data.putParcelable("loginParam", clientParam);
        data.putString("authAccount", accountName);
        data.putString("accountType", accountType);

        ((RSOChooseAccountActivity) view).setResult(Activity.RESULT_OK, new Intent().putExtras(data));
        ((RSOChooseAccountActivity) view).finish();
    }

    // State
    @Nullable
    public Account account;
    @Nullable
    public String selectedAccountType;

}
