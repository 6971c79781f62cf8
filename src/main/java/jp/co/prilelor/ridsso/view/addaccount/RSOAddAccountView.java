/*
 * Marker interface for the add-account view; it declares no methods.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public interface RSOAddAccountView {
  // nop
}
