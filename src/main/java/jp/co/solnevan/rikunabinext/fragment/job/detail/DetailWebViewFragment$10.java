/*
 * OK-button listener for the dialog built by DetailWebViewFragment.buildConfirmDialog. It clears
 * the activity's custom key handler and then pops the fragment, so the user leaves the page.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import android.content.DialogInterface;

public class DetailWebViewFragment$10 implements DialogInterface.OnClickListener {

	public final DetailWebViewFragment fragment;


	public DetailWebViewFragment$10( DetailWebViewFragment fragment ) {

		this.fragment = fragment;
	}


	@ Override
	public void onClick( DialogInterface dialog, int which ) {

		fragment.getCommonActivity().customKeyEventHandler = null;
		fragment.getCommonActivity().popFragmentIfAllowed();
	}
}
