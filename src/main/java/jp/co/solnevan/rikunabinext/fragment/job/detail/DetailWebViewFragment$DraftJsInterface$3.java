/*
 * OK-button listener for the draft-save failure alert from DraftJsInterface.onSaveFailure. It
 * cancels the alert and drops an IllegalArgumentException, leaving the user on the page.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.content.DialogInterface;

public class DetailWebViewFragment$DraftJsInterface$3 implements DialogInterface.OnClickListener {

	public DetailWebViewFragment$DraftJsInterface$3( DetailWebViewFragment.DraftJsInterface jsInterface ) {}


	@ Override
	public void onClick( DialogInterface dialog, int which ) {

		try {
			dialog.cancel();
		} catch( IllegalArgumentException e ) {
		}
	}
}
