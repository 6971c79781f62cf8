/*
 * Screen-lock view type that adds nothing to the shared authenticator view.
 */
package jp.co.prilelor.ridsso.view.screenlock;

import android.annotation.TargetApi;

import jp.co.prilelor.ridsso.view.abstracts.authenticator.RSOAbstractAuthenticatorView;

@TargetApi(21)
public interface RSOScreenLockView extends RSOAbstractAuthenticatorView {
}
