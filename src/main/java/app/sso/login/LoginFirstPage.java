/*
 * Binds the views of the first SSO login page from a root view and passes navigation events on to
 * a listener. The constructor looks up each view by id and attaches a LinkClickListener, carrying
 * an index from 0 to 4, to each terms or policy link the layout contains. buildLinkText wraps one
 * substring of a text in a LinkSpan built with this page, so taps on spans and link listeners
 * reach the listener through onDone and openPage. reset detaches the button handlers, hides the
 * page and clears the ID text.
 */
package app.sso.login;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.request.StringUtils;
import app.sso2.SsoLoginListener;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;

/**
 * SSO ログイン画面の制御を行うクラスです。
 */
public final class LoginFirstPage implements AuthNavigator {
    public final View pageLayout;
    public final View nextButton;
    public final View otherIdButton;
    public final TextView ridText;
    public final TextView termsAgreeText1;
    public final TextView termsAgreeText3;
    public final AuthNavigator listener;

    /**
     * rootView may be null; then every view field stays null, no link listener is set, and reset
     * does nothing.
     */
    public LoginFirstPage(ViewGroup rootView, SsoLoginListener listener) {
        this.listener = listener;
        ridText = rootView != null ? (TextView) rootView.findViewById(R.id.ssoLoginFirstRidText) : null;
        termsAgreeText1 = rootView != null ? (TextView) rootView.findViewById(R.id.ssoLoginFirstTermsAgreeText1) : null;
        termsAgreeText3 = rootView != null ? (TextView) rootView.findViewById(R.id.ssoLoginFirstTermsAgreeText3) : null;
        pageLayout = rootView != null ? rootView.findViewById(R.id.ssoLoginFirstPageLayout) : null;
        nextButton = rootView != null ? rootView.findViewById(R.id.ssoLoginFirstNextButton) : null;
        otherIdButton = rootView != null ? rootView.findViewById(R.id.ssoLoginFirstOtherIdButton) : null;
        if (rootView != null) {
            final View link = rootView.findViewById(R.id.ssoLoginFirstLinkRidTerms);
            if (link != null) {
                // The index is the only thing that sets the five listeners apart: 0 rid terms, 1
                // privacy policy, 2 member terms, 3 resume terms, 4 Tbl terms; a link absent from
                // the layout is skipped.
                link.setOnClickListener(new LinkClickListener(this, 0));
            }
        }
        if (rootView != null) {
            final View link = rootView.findViewById(R.id.ssoLoginFirstLinkPrivacyPolicy);
            if (link != null) {
                link.setOnClickListener(new LinkClickListener(this, 1));
            }
        }
        if (rootView != null) {
            final View link = rootView.findViewById(R.id.ssoLoginFirstLinkRnnMemberTerms);
            if (link != null) {
                link.setOnClickListener(new LinkClickListener(this, 2));
            }
        }
        if (rootView != null) {
            final View link = rootView.findViewById(R.id.ssoLoginFirstLinkResumeTerms);
            if (link != null) {
                link.setOnClickListener(new LinkClickListener(this, 3));
            }
        }
        if (rootView != null) {
            final View link = rootView.findViewById(R.id.ssoLoginFirstLinkTblTerms);
            if (link != null) {
                link.setOnClickListener(new LinkClickListener(this, 4));
            }
        }
    }

    public final SpannableStringBuilder buildLinkText(SsoLoginActivity activity, String str, String str2, String str3) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The span starts at the position StringUtils.indexOf returns for str2 in str and runs for
        // str2's length. For example, a return of 9 with str2 "Terms" gives a span over 9 up to
        // 14.
        final int index = StringUtils.indexOf(str, str2, 0, false, 6);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span
        // stays outside it.
        builder.setSpan(new LinkSpan(this, str3, activity), index, str2.length() + index, 33);
        return builder;
    }

    @Override
    public final void onDone() {
        listener.onDone();
    }

    /**
     * Visibility 8 is View.GONE, so the hidden page takes no layout space; the terms texts are
     * left as they are.
     */
    public final void reset() {
        View view = this.nextButton;
        if (view != null) {
            view.setOnClickListener(null);
        }
        view = this.otherIdButton;
        if (view != null) {
            view.setOnClickListener(null);
        }
        view = this.pageLayout;
        if (view != null) {
            view.setVisibility(8);
        }
        TextView text = this.ridText;
        if (text != null) {
            text.setText(null);
        }
    }

    @Override
    public final void openPage(String url) {
        // A null url throws here, before it reaches the listener.
        Intrinsics.checkNotNullParameter(url, "url");
        listener.openPage(url);
    }
}
