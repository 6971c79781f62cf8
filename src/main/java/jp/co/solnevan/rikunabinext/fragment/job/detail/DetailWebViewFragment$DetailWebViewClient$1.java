/*
 * Button listener for the leave dialog that handleUrl shows for special doc paths. The positive
 * button loads the held pendingUri in the WebView. Either button then calls dismissDialog, which
 * clears the dialog and pendingUri.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.content.DialogInterface;

public class DetailWebViewFragment$DetailWebViewClient$1 implements DialogInterface.OnClickListener {

	public final DetailWebViewFragment.DetailWebViewClient client;


	public DetailWebViewFragment$DetailWebViewClient$1(DetailWebViewFragment.DetailWebViewClient client) {

		this.client = client;
	}


	@Override
	public void onClick( DialogInterface dialog, int which ) {

		if( which == DialogInterface.BUTTON_POSITIVE ) {
			if( client.pendingUri != null ) {
				client.webView.loadUrl( client.pendingUri.toString() );
			}
		}
		client.dismissDialog();
	}
}
