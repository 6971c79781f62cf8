package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants
import jp.co.solnevan.rikunabinext.presentation.presenter.home.EldeRaSupportServiceDialogPresenter

/**
 * Click listener of one control of the career change support dialog. The index is the control:
 * 0 to 4 open the fixed pages of the two text links, the service terms, the privacy policy and its
 * notice of revision; 5 (the close mark) is onConfirmed, which closes the dialog; 6 (the button)
 * is onCloseRequested, which applies.
 */
class PresenterClickListener(private val index: Int, private val presenter: EldeRaSupportServiceDialogPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> presenter.onServiceSelected(ApiConstants.MYPAGE_URL + "?sc_media=rnn&sc_lead=appgui3rd_dialog_to_mypage&media_key=rnn")
            1 -> presenter.onServiceSelected(ApiConstants.INQUIRY_OF_PERSONAL_INFO_URL)
            2 -> presenter.onServiceSelected(ApiConstants.RID_RAG_TERMS_PAGE)
            3 -> presenter.onServiceSelected(ApiConstants.RAG_PRIVACY_POLICY)
            4 -> presenter.onServiceSelected(ApiConstants.PRIVACY_POLICY_PAGE)
            5 -> presenter.onConfirmed()
            else -> presenter.onCloseRequested()
        }
    }
}
