package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

/**
 * Taps in the one-tap entry dialog. The link taps carry the URL of the page to open.
 */
public interface OneTapEntryDialogEventDelegate {

    void onRnnMemberLinkTap(final String url);

    void onPrivacyPolicyLinkTap(final String url);

    void onPrivacyPolicyNoticeRevisionLinkTap(final String url);

    void onRidTermsLinkTap(final String url);

    void onAgreeEntryTap();

    /**
     * A cancel tap and the resume button come through separate callbacks.
     */
    void onCancelTap();

    void onResumeTap();
}
