package app.config.patterns;

import android.net.Uri;

import jp.co.solnevan.rikunabinext.R;

/**
 * Error page shown when the WebView reports an error for the main frame.
 */
public final class NetworkErrorPage extends PageType {

    public final int errorMessageRes;

    public NetworkErrorPage(Uri uri) {
        super(uri);
        // Every instance carries the same network error message, whatever URL failed.
        this.errorMessageRes = R.string.noren_error_network;
    }
}
