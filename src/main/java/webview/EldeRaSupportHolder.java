/*
 * Looks up eight career_change_support views once from an inflated root and keeps them as final
 * fields for callers to read. Each lookup is checked with checkNotNullExpressionValue, so a root
 * that lacks any of the ids makes construction throw a NullPointerException instead of leaving a
 * null field.
 */
package webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.R;

public final class EldeRaSupportHolder {
    public final View actionButton;
    public final ImageView closeButton;
    public final TextView linkText1;
    public final TextView linkText3;
    public final TextView privacyPolicyLink;
    public final ProgressBar progressBar;
    public final TextView resumeTermsLink;
    public final TextView serviceTermsLink;

    /**
     * The lookups run in a fixed order, and the first missing id stops construction. The argument
     * must therefore be the root that contains all eight ids, not a child of it.
     */
    public EldeRaSupportHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProgressBar findViewById = view.findViewById(R.id.career_change_support_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.progressBar = findViewById;
        TextView findViewById2 = view.findViewById(R.id.career_change_support_text_1_link);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.linkText1 = findViewById2;
        TextView findViewById3 = view.findViewById(R.id.career_change_support_text_3_link);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.linkText3 = findViewById3;
        TextView findViewById4 = view.findViewById(R.id.career_change_support_link_service_terms);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.serviceTermsLink = findViewById4;
        TextView findViewById5 = view.findViewById(R.id.career_change_support_link_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.privacyPolicyLink = findViewById5;
        TextView findViewById6 = view.findViewById(R.id.career_change_support_link_resume_terms);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.resumeTermsLink = findViewById6;
        ImageView findViewById7 = view.findViewById(R.id.career_change_support_close);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.closeButton = findViewById7;
        View findViewById8 = view.findViewById(R.id.career_change_support_button);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.actionButton = findViewById8;
    }
}
