/*
 * View side of the authenticator flow, told to show the result.
 */
package jp.co.prilelor.ridsso.view.abstracts.authenticator;

public interface RSOAbstractAuthenticatorView {
  void showResult();
}
