/*
 * Marker type for the account-choosing view; it declares no methods.
 */
package jp.co.prilelor.ridsso.view.chooseaccount;

import android.annotation.TargetApi;

@TargetApi(21)
public interface RSOChooseAccountView {
}
