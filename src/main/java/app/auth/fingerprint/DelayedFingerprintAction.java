/*
 * Runs as the delayed follow-up to a fingerprint result. Unless the authenticator reports it is
 * finished, it requests an access token, passing a fixed method string for step 0 and null for any
 * other step.
 */
package app.auth.fingerprint;

/**
 * 指紋認証の結果表示の後に実行される callback.
 * step が 0 の場合は認証成功時, それ以外はエラー時の処理を行う.
 */
public final class DelayedFingerprintAction implements Runnable {
    public final FingerprintAuthCallback fingerprintAuthCallback;
    public final int step;

    public DelayedFingerprintAction(FingerprintAuthCallback callback, int step) {
        this.fingerprintAuthCallback = callback;
        this.step = step;
    }

    @Override
    public void run() {
        switch (this.step) {
            case 0:
                // Checked again when the action runs, because the view may be cleared during the
                // delay before this point.
                if (!fingerprintAuthCallback.authenticator.isFinished()) {
                    fingerprintAuthCallback.authenticator.requestAccessToken("urn:recruit:amr:touchid");
                    return;
                }
                return;
            default:
                if (!fingerprintAuthCallback.authenticator.isFinished()) {
                    fingerprintAuthCallback.authenticator.requestAccessToken(null);
                    return;
                }
                return;
        }
    }
}
