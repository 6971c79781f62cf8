/*
 * Fingerprint callback that routes each authentication outcome to the presenter's view. Each
 * callback returns at once if the view is detached. A hard error shows its message and then
 * fetches the ID token with no amr. Help and failed attempts only show a message. Success shows a
 * success message and then fetches the token with the touchid amr.
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import jp.co.solnevan.rikunabinext.R;

public class RSOFingerprintPresenter$1 extends FingerprintManager.AuthenticationCallback {

    public final RSOFingerprintPresenter presenter;

    public RSOFingerprintPresenter$1(RSOFingerprintPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
        if (presenter.isViewDetached()) {
            return;
        }
        // The detached check is repeated inside the Runnable because it runs later, after the view
        // may have gone.
        presenter.view.showError(errString, new Runnable() {
            @Override
            public void run() {
                if (presenter.isViewDetached()) {
                    return;
                }
                presenter.fetchIdToken(null);
            }
        });
    }

    @Override
    public void onAuthenticationHelp(final int helpMsgId, final CharSequence helpString) {
        if (presenter.isViewDetached()) {
            return;
        }
        // No callback is passed, so a help message does not move the flow on; scanning continues.
        presenter.view.showError(helpString, null);
    }

    @Override
    public void onAuthenticationFailed() {
        if (presenter.isViewDetached()) {
            return;
        }
        // A rejected finger shows a fixed string and likewise keeps the flow waiting.
        CharSequence msg = presenter.view.getContext().getString(R.string.ridsso_fingerprint_authenticate_error);
        presenter.view.showError(msg, null);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (presenter.isViewDetached()) {
            return;
        }
        CharSequence msg = presenter.view.getContext().getString(R.string.ridsso_fingerprint_authenticate_success);
        presenter.view.showSuccess(msg, new Runnable() {
            @Override
            public void run() {
                if (presenter.isViewDetached()) {
                    return;
                }
                // This amr value is sent only on success; the error path passes null instead.
                String amr = "urn:recruit:amr:touchid";
                presenter.fetchIdToken(amr);
            }
        });
    }

}
