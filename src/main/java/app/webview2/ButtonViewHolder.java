/*
 * Looks up three views in a layout once and keeps them, with the int argument choosing which set
 * of ids is read.
 */
package app.webview2;

import android.view.View;

import jp.co.solnevan.rikunabinext.R;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonViewHolder {

    public final View skipButton;

    public final View loginButton;

    public final View registerButton;

    public ButtonViewHolder(View view, int i) {
        // Any i other than 1 reads registerMemberButton, loginButton and skipButton; each lookup
        // must find its view, or the null check after it throws.
        if (i != 1) {
            Intrinsics.checkNotNullParameter(view, "view");
            final View findViewById = view.findViewById(R.id.registerMemberButton);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            registerButton = findViewById;
            final View findViewById2 = view.findViewById(R.id.loginButton);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            loginButton = findViewById2;
            final View findViewById3 = view.findViewById(R.id.skipButton);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            skipButton = findViewById3;
        } else {
            // With i equal to 1, the same three fields hold the mail_permission_toast,
            // offer_permission_toast and mail_offer_permission_progress views instead, so the
            // field names do not describe these views.
            Intrinsics.checkNotNullParameter(view, "rootView");
            final View findViewById4 = view.findViewById(R.id.mail_permission_toast);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            registerButton = findViewById4;
            final View findViewById5 = view.findViewById(R.id.offer_permission_toast);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            loginButton = findViewById5;
            final View findViewById6 = view.findViewById(R.id.mail_offer_permission_progress);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            skipButton = findViewById6;
        }
    }
}
