package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneTapEntryDialogPresenter

/**
 * A tap in the one-tap entry dialog: 0 agree, 1 resume, 2 cancel, then the links, each handing
 * its page's URL on: 3 the privacy policy, 4 the privacy policy's notice of revision, 5 the RID
 * terms, 6 the member agreement.
 */
class OneTapEntryClickListener(
    private val index: Int,
    private val presenter: OneTapEntryDialogPresenter
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> presenter.onAgreeEntryTap()
            1 -> presenter.onResumeTap()
            2 -> presenter.onCancelTap()
            3 -> presenter.onPrivacyPolicyLinkTap(ApiConstants.TERMS_PRIVACY_POLICY_PAGE)
            4 -> presenter.onPrivacyPolicyNoticeRevisionLinkTap(ApiConstants.PRIVACY_POLICY_PAGE)
            5 -> presenter.onRidTermsLinkTap(ApiConstants.RID_TERMS_PAGE)
            else -> presenter.onRnnMemberLinkTap(ApiConstants.MEMBER_AGREEMENT_PAGE)
        }
    }
}
