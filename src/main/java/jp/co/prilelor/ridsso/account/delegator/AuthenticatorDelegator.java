package jp.co.prilelor.ridsso.account.delegator;

import android.os.Bundle;

/**
 * Delegator class.
 * Encapsulate process of AccountManager (Authenticator)
 */
public interface AuthenticatorDelegator {

    /**
     * Execute AccountManager process.
     *
     * @return process result (Bundle)
     */
    Bundle execute();
}
