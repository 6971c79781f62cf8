/*
 * View contract for the fingerprint screen. It shows success and error text, may run a callback
 * once that text is done, and supplies the Context used to load strings.
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.prilelor.ridsso.view.abstracts.authenticator.RSOAbstractAuthenticatorView;

@TargetApi(23)
public interface RSOFingerprintView extends RSOAbstractAuthenticatorView {

    void showSuccess(@NonNull CharSequence text, @NonNull Runnable callback);

    @NonNull
    Context getContext();

    /**
     * The callback is optional; when it is null, showing the error does not advance the flow.
     */
    void showError(@NonNull CharSequence errorMessage, @Nullable Runnable callback);

}
