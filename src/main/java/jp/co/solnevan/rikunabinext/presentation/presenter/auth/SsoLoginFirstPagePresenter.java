/*
 * Binds the first page of the SSO login screen to its views. The constructor looks up the RID
 * text, the page layout and two buttons from the given group. It also wires four link views to
 * LinkClickListener with indices 0 to 3, all sharing one function. reset detaches the two button
 * listeners, hides the page and clears the text. Every view may be null, so each use is
 * null-checked.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.LinkClickListener;

/*
 * クラス説明
 * MVPのPresenterクラス
 * Viewの制御を行う
 */
public final class SsoLoginFirstPagePresenter {
    /**
     * Each field is null when group is null or when the id is not found in it.
     */
    public final TextView  ridText;
    public final View      pageLayout;
    public final View      nextButton;
    public final View      otherIdButton;

    /**
     * Only the next and other-ID buttons lose their listeners; the four link listeners set in the
     * constructor stay attached.
     */
    public final void reset() {
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (otherIdButton != null) {
            otherIdButton.setOnClickListener(null);
        }
        if (pageLayout != null) {
            pageLayout.setVisibility(View.GONE);
        }
        if (ridText != null) {
            ridText.setText(null);
        }
    }

    public SsoLoginFirstPagePresenter(ViewGroup group, Function1<? super String, Unit> fn) {
        ridText       = group != null ? group.findViewById(R.id.ssoLoginFirstRidText) : null;
        pageLayout    = group != null ? group.findViewById(R.id.ssoLoginFirstPageLayout) : null;
        nextButton    = group != null ? group.findViewById(R.id.ssoLoginFirstNextButton) : null;
        otherIdButton = group != null ? group.findViewById(R.id.ssoLoginFirstOtherIdButton) : null;


        // The index is the only thing that differs between the four listeners, so it is what
        // distinguishes the links inside LinkClickListener.
        if (group!= null){
            View acceptIdRegulation = group.findViewById(R.id.ssoLoginFirstLinkRidTerms);
            if (acceptIdRegulation != null){
                acceptIdRegulation.setOnClickListener(new LinkClickListener(0,fn));
            }
        }
        if (group!=null){
            View privacyPolicy = group.findViewById(R.id.ssoLoginFirstLinkPrivacyPolicy);
            if (privacyPolicy != null){
                privacyPolicy.setOnClickListener(new LinkClickListener(1,fn));
            }
        }
        if (group!=null){
            View privacyPolicyNoticeCondition = group.findViewById(R.id.ssoLoginFirstLinkPrivacyPolicyNoticeRevision);
            if (privacyPolicyNoticeCondition != null){
                privacyPolicyNoticeCondition.setOnClickListener(new LinkClickListener(2,fn));
            }
        }
        if (group!=null){
            View rnnTerms = group.findViewById(R.id.ssoLoginFirstLinkRnnMemberTerms);
            if (rnnTerms != null){
                rnnTerms.setOnClickListener(new LinkClickListener(3,fn));
            }
        }
    }

}
