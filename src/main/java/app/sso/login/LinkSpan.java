/*
 * A clickable span that opens pageKey through LoginFirstPage and draws its text without underline.
 * The colour follows the pressed state of the page's termsAgreeText1 view, not of the span itself.
 */
package app.sso.login;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;

public final class LinkSpan extends ClickableSpan {

    public final String pageKey;

    /**
     * Used only to look up the two link colours.
     */
    public final Context context;

    public final LoginFirstPage page;

    public LinkSpan(LoginFirstPage loginFirstPage, String str, SsoLoginActivity ssoLoginActivity) {
        this.page = loginFirstPage;
        this.pageKey = str;
        this.context = ssoLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.page.openPage(this.pageKey);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        View termsAgreeText = this.page.termsAgreeText1;
        // When termsAgreeText1 is null or not pressed, the off colour is used. The span therefore
        // looks pressed only while that view is pressed.
        if (termsAgreeText == null || !termsAgreeText.isPressed()) {
            textPaint.setColor(ContextCompat.getColor(this.context, R.color.text_web_link_off));
        } else {
            textPaint.setColor(ContextCompat.getColor(this.context, R.color.text_web_link_on));
        }
        View termsAgreeText2 = this.page.termsAgreeText1;
        if (termsAgreeText2 != null) {
            // Asks the view to redraw so that the new colour appears.
            termsAgreeText2.invalidate();
        }
    }
}
