/*
 * OK-button handler that confirms the script result, so the page's confirm returns true, and then
 * dismisses the dialog. Using dismiss rather than cancel keeps the cancel listener from resolving
 * the same result a second time.
 */
package webview.client;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmPositiveListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public JsConfirmPositiveListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }


    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.jsResult.confirm();
        dialogInterface.dismiss();
    }
}
