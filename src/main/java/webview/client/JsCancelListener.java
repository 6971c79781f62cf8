/*
 * Resolves a script dialog as declined whenever its dialog is cancelled, whether by the Cancel
 * button through DialogButtonListener or by any other cancel, so the page's confirm returns false.
 */
package webview.client;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnCancelListener {
    public final JsResult jsResult;

    public JsCancelListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }


    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.jsResult.cancel();
    }
}
