/*
 * Listener for ExaminationJobIds.load, which onLoadFinished starts on the form page. A non-empty
 * ID list sets hasTorvanoJob, and showApplyCompleteDialog passes that flag on as
 * TORVANO_JOB_EXIST. A failure or an empty list leaves the flag unchanged.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds;

public class DetailWebViewFragment$8 implements ExaminationJobIds.ExaminationJobIdLoadListener {

	public final DetailWebViewFragment fragment;


	public DetailWebViewFragment$8( DetailWebViewFragment fragment ) {

		this.fragment = fragment;
	}


	@ Override
	public void onLoaded( List<String> jobIds ) {

		if( !jobIds.isEmpty() ) {
			fragment.hasTorvanoJob = true;
		}
	}


	@ Override
	public void onFailed() {

	}
}
