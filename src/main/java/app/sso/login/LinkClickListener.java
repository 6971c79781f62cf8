/*
 * Opens a fixed page on a LoginFirstPage, chosen by kind: 0 RID_TERMS_PAGE, 1 PRIVACY_POLICY_PAGE,
 * 2 MEMBER_AGREEMENT_PAGE, 3 a literal terms URL, and any other value TBL_TERMS_URL.
 */
package app.sso.login;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

public final class LinkClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor. Every value outside 0 to 3 takes the default branch.
     */
    public final int kind;

    public final LoginFirstPage page;

    public LinkClickListener(LoginFirstPage loginFirstPage, int kind) {
        this.kind = kind;
        this.page = loginFirstPage;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoginFirstPage loginFirstPage = this.page;
                String str = ApiConstants.RID_TERMS_PAGE;
                loginFirstPage.openPage(str);
                return;
            case 1:
                LoginFirstPage loginFirstPage2 = this.page;
                String str2 = ApiConstants.PRIVACY_POLICY_PAGE;
                loginFirstPage2.openPage(str2);
                return;
            case 2:
                LoginFirstPage loginFirstPage3 = this.page;
                String str3 = ApiConstants.MEMBER_AGREEMENT_PAGE;
                loginFirstPage3.openPage(str3);
                return;
            case 3:
                LoginFirstPage loginFirstPage4 = this.page;
                loginFirstPage4.openPage("https://terms.example/terms/index.html");
                return;
            default:
                // Only this branch calls onDone, and it does so before opening the page. Kinds
                // such as 4 or -1 both end up here.
                LoginFirstPage loginFirstPage5 = this.page;
                loginFirstPage5.onDone();
                String str4 = ApiConstants.TBL_TERMS_URL;
                loginFirstPage5.openPage(str4);
                return;
        }
    }
}
