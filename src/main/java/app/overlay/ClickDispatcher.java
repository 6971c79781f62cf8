/*
 * Sends a click to one of two targets, chosen by kind. Kind 0 treats the target as a
 * MessageOverlayView and dismisses it. Any other kind treats it as an RSOFingerprintActivity and
 * calls requestAccessToken(null) on its authenticator. A target of the wrong type throws
 * ClassCastException.
 */
package app.overlay;

import android.view.KeyEvent;
import android.view.View;

import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public ClickDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MessageOverlayView overlayView = (MessageOverlayView) target;
                // Cleared before hide(), so the end of the slide-out leaves the overlay invisible
                // instead of showing it again, unless something sets the flag before that
                // animation ends.
                overlayView.pendingShow = false;
                if (overlayView.extraClickListener != null) {
                    overlayView.extraClickListener.onClick(view);
                }
                overlayView.hide();
                break;
            }
            default:
                ((RSOFingerprintActivity) target).authenticator.requestAccessToken(null);
                break;
        }
    }
}
