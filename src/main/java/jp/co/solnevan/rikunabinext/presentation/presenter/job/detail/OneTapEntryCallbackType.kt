/*
 * Lists the user actions that the one-tap entry dialog reports back to its host.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

sealed class OneTapEntryCallbackType {
    object ShowDialog : OneTapEntryCallbackType()
    object AgreeEntryTap : OneTapEntryCallbackType()
    object ResumeTap : OneTapEntryCallbackType()
    object CancelTap : OneTapEntryCallbackType()
    /**
     * Each link action carries the tapped URL, which may be null.
     */
    class PrivacyPolicyLinkTap(val url: String?) : OneTapEntryCallbackType()
    class PrivacyPolicyNoticeRevisionLinkTap(val url: String?) : OneTapEntryCallbackType()
    class RidTermsLinkTap(val url: String?) : OneTapEntryCallbackType()
    class RnnMemberLinkTap(val url: String?) : OneTapEntryCallbackType()
}
