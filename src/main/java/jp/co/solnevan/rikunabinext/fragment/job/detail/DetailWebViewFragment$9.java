/*
 * Cancel-button listener for buildConfirmDialog. It cancels the dialog and drops an
 * IllegalArgumentException from cancel, so the user stays on the current page.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.content.DialogInterface;

public class DetailWebViewFragment$9 implements DialogInterface.OnClickListener {

	public DetailWebViewFragment$9( DetailWebViewFragment fragment ) {}


	@ Override
	public void onClick( DialogInterface dialog, int which ) {

		try {
			dialog.cancel();
		} catch( IllegalArgumentException e ) {
		}
	}
}
