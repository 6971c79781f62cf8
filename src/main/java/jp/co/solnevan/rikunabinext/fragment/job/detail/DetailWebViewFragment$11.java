/*
 * Handles the buttons of the draft dialog that handleBackNavigation shows, choosing by invocation
 * type. POSITIVE runs an in-page script that saves the form as a draft. NEGATIVE logs, pops the
 * fragment and dismisses the dialog. CANCEL logs and only dismisses, so the user stays on the
 * form.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail;

import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public class DetailWebViewFragment$11 implements DraftConfirmationDialogFragment.Callback {

	public final DetailWebViewFragment fragment;


	public DetailWebViewFragment$11( DetailWebViewFragment fragment ) {

		this.fragment = fragment;
	}


	@ Override
	public void onDraftAction( DraftConfirmationDialogFragment.InvocationType invocationType ) {

		if( DraftConfirmationDialogFragment.InvocationType.POSITIVE == invocationType ) {
			SCLog.i( fragment.getCommonActivity(),SCEvents.WEB_VIEW.draftDialogSave );
			// 入力内容を下書き保存し、結果をdraftインターフェースに返す
			String script = "var postdata = $('.js-resumeForm').serialize();" + "$.ajax({" + "    type: 'POST'," + "    url: 'cp_i01411.jsp?isNew=1&__m=1'," + "    contentType: 'application/x-www-form-urlencoded; charset=Shift_JIS'," + "    cache: false," + "    data: postdata," + "    success: function(data, textStatus, xhr) {" + "       try {" + "           var json = jQuery.parseJSON(data);" + "           if (json.result == 'SUCCESS') {" + "               draft.onSaveSuccess(data);" + "           } else {" + "               draft.onSaveFailure(data);" + "           }" + "       } catch (exception) {" + "            draft.onSaveFailure(data);" + "       }" + "    }," + "    error: function(data, textStatus, xhr) {" + "       draft.onSaveFailure(data);" + "    }" + "});";
			// The draft dialog is not dismissed here. The script's success path, its JSON-parse
			// failure and the ajax error each end in draft.onSaveSuccess or draft.onSaveFailure.
			// DraftJsInterface handles those calls: it dismisses draftDialog, then either pops the
			// fragment or shows a failure alert.
			fragment.webView.loadUrl( "javascript:" + script );
		}
		if( DraftConfirmationDialogFragment.InvocationType.NEGATIVE == invocationType ) {
			SCLog.i( fragment.getCommonActivity(),SCEvents.WEB_VIEW.draftDialogBack );
			// The handler is cleared before the pop so the back key no longer runs this fragment's
			// backAction.
			fragment.getCommonActivity().customKeyEventHandler = null;
			fragment.getCommonActivity().popFragmentIfAllowed();
			fragment.draftDialog.dismissAllowingStateLoss();
		}
		if( DraftConfirmationDialogFragment.InvocationType.CANCEL == invocationType ) {
			SCLog.i( fragment.getCommonActivity(),SCEvents.WEB_VIEW.draftDialogContinue );
			fragment.draftDialog.dismissAllowingStateLoss();
		}
	}
}
