/*
 * Dialog button handler whose behaviour is picked by kind. A kind of 0 cancels the dialog. Any
 * other value treats target as a BiometricAuthenticator, stops biometric listening and requests an
 * access token with null.
 */
package webview.client;

import android.content.DialogInterface;

import app.biometric.BiometricAuthenticator;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public DialogButtonListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // cancel, unlike dismiss, also fires the dialog's cancel listener. In onJsConfirm
                // that listener is JsCancelListener, which resolves the script's confirm.
                dialogInterface.cancel();
                return;
            default:
                // target must be a BiometricAuthenticator here or the cast throws. For kind 0,
                // target is never read.
                BiometricAuthenticator authenticator = (BiometricAuthenticator) target;
                BiometricAuthenticator.stopListeningBiometric(authenticator);
                authenticator.requestAccessToken(null);
        }
    }
}
