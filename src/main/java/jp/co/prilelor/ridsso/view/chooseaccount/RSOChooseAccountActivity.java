/*
 * Lets the user pick one account from a list passed in the launch intent, keeping the state in a
 * presenter that holds the client parameter, the accounts, an optional description and the
 * selected account. onCreate reads these from the saved bundle after recreation, or from the
 * intent on a fresh start, with no selection. The list size chooses the path: an empty or null
 * list cancels with code 106, a single account succeeds at once with its name and type, and two or
 * more show a single-choice list. onSaveInstanceState writes the same four keys so the screen can
 * be rebuilt, and onDestroy clears the presenter's view.
 */
package jp.co.prilelor.ridsso.view.chooseaccount;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics3.AppLogger;

import chooser.AccountButtonListener;
import chooser.AccountItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.prilelor.ridsso.RSOClientParam;

@SuppressLint({"Registered"})
@TargetApi(21)
public class RSOChooseAccountActivity extends AppCompatActivity implements RSOChooseAccountView {

    public RSOChooseAccountPresenter chooserState;

    @Override
    public final void onBackPressed() {
        AppLogger.debug("RSOChooseAccountActivity", "call onBackPressed.");
        // The presenter reports cancel code 100 before the default back handling runs.
        this.chooserState.finishCancel(100, "Cancel choose an account.");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AppLogger.debug("RSOChooseAccountActivity", "onCreate. savedInstanceState:" + bundle);
        super.onCreate(bundle);
        setContentView(R.layout.ridsso_activity_choose_account);
        RSOChooseAccountPresenter accountChooserState = new RSOChooseAccountPresenter();
        this.chooserState = accountChooserState;
        // The presenter must point at this view before any finishSuccess or finishCancel call
        // below.
        accountChooserState.view = this;
        Intent intent = getIntent();
        if (bundle != null) {
            accountChooserState.clientParam = (RSOClientParam) bundle.getParcelable("clientParam");
            accountChooserState.accounts = bundle.getParcelableArrayList("accountList");
            accountChooserState.overrideDescription = bundle.getString("overrideDescription");
            accountChooserState.account = (Account) bundle.getParcelable("selectedAccount");
        } else {
            accountChooserState.clientParam = (RSOClientParam) intent.getParcelableExtra("clientParam");
            accountChooserState.accounts = intent.getParcelableArrayListExtra("accountList");
            accountChooserState.overrideDescription = intent.getStringExtra("overrideDescription");
            // A fresh start has no selection, so the confirm button starts disabled.
            accountChooserState.account = null;
        }
        ArrayList accountList = accountChooserState.accounts;
        if (accountList != null && accountList.size() != 0) {
            if (accountChooserState.accounts.size() == 1) {
                // Only one account: choose it without showing the list.
                Account account = accountChooserState.accounts.get(0);
                accountChooserState.finishSuccess(account.name, account.type);
            } else {
                // -1 means no saved selection was found. Matching uses only the account name and
                // stops at the first hit. For example, with accounts a, b, c and a saved account
                // named b, selectedIndex becomes 1.
                int selectedIndex = -1;
                if (accountChooserState.account != null) {
                    for (int i = 0; i < accountChooserState.accounts.size(); i++) {
                        if (accountChooserState.accounts.get(i).name.equals(accountChooserState.account.name)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                List accounts = accountChooserState.accounts;
                String overrideDescription = accountChooserState.overrideDescription;
                setTitle(R.string.ridsso_choose_account_actionbar_title);
                TextView descriptionText = (TextView) findViewById(R.id.ridsso_choose_account_override_description_text);
                ListView accountListView = (ListView) findViewById(R.id.ridsso_choose_account_list);
                Button positiveButton = (Button) findViewById(R.id.ridsso_choose_account_positive_button);
                Button negativeButton = (Button) findViewById(R.id.ridsso_choose_account_negative_button);
                // If any of the four views is missing, the list is never filled and no button gets
                // a listener.
                if (descriptionText != null && accountListView != null && positiveButton != null && negativeButton != null) {
                    // TextUtils.isEmpty treats both null and "" as empty, so the description view
                    // is removed instead of left blank.
                    if (TextUtils.isEmpty(overrideDescription)) {
                        descriptionText.setVisibility(View.GONE);
                    } else {
                        descriptionText.setText(overrideDescription);
                    }
                    int size = accounts.size();
                    // Names are copied in list order, so row i of the list matches
                    // accounts.get(i).
                    String[] accountNames = new String[size];
                    for (int i = 0; i < size; i++) {
                        accountNames[i] = ((Account) accounts.get(i)).name;
                    }
                    accountListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, accountNames));
                    accountListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    // Rows are kept unfocusable so clicks go to the list's item click listener.
                    accountListView.setItemsCanFocus(false);
                    accountListView.setOnItemClickListener(new AccountItemClickListener(this, positiveButton));
                    if (selectedIndex != -1) {
                        // Re-checking the restored row and enabling the confirm button keeps the
                        // screen as it was before recreation.
                        accountListView.setItemChecked(selectedIndex, true);
                    }
                    positiveButton.setEnabled(selectedIndex != -1);
                    // Both buttons use the same listener class, told apart by the second argument:
                    // 0 for the confirm button, 1 for the cancel button.
                    positiveButton.setOnClickListener(new AccountButtonListener(this, 0));
                    negativeButton.setOnClickListener(new AccountButtonListener(this, 1));
                }
            }
        } else {
            accountChooserState.finishCancel(106, "account list is empty.");
        }
    }

    @Override
    public final void onDestroy() {
        AppLogger.debug("RSOChooseAccountActivity", "onDestroy.");
        super.onDestroy();
        this.chooserState.view = null;
    }

    @Override
    public final void onPause() {
        AppLogger.debug("RSOChooseAccountActivity", "onPause.");
        super.onPause();
    }

    @Override
    public final void onResume() {
        AppLogger.debug("RSOChooseAccountActivity", "onResume.");
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AppLogger.debug("RSOChooseAccountActivity", "onSaveInstanceState. outState:" + bundle);
        super.onSaveInstanceState(bundle);
        RSOChooseAccountPresenter accountChooserState = this.chooserState;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The keys here must match those read in onCreate, or restored state comes back null.
        bundle.putParcelable("clientParam", accountChooserState.clientParam);
        bundle.putParcelableArrayList("accountList", accountChooserState.accounts);
        bundle.putString("overrideDescription", accountChooserState.overrideDescription);
        bundle.putParcelable("selectedAccount", accountChooserState.account);
    }

    @Override
    public final void onStart() {
        AppLogger.debug("RSOChooseAccountActivity", "onStart.");
        super.onStart();
    }

    @Override
    public final void onStop() {
        AppLogger.debug("RSOChooseAccountActivity", "onStop.");
        super.onStop();
    }
}
