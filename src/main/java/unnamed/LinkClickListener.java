package unnamed;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One of the SSO first page's links: kind picks the page (0 the RID terms, 1 the privacy policy,
 * 2 the privacy policy's notice of revision, 3 the member agreement), and a tap hands its URL to
 * the function.
 */
public final class LinkClickListener implements View.OnClickListener {

    public final int kind;

    public final Function1<? super String, Unit> openPage;

    public LinkClickListener(int kind, Function1<? super String, Unit> openPage) {
        this.kind = kind;
        this.openPage = openPage;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                openPage.invoke(ApiConstants.RID_TERMS_PAGE);
                break;
            case 1:
                openPage.invoke(ApiConstants.TERMS_PRIVACY_POLICY_PAGE);
                break;
            case 2:
                openPage.invoke(ApiConstants.PRIVACY_POLICY_PAGE);
                break;
            default:
                openPage.invoke(ApiConstants.MEMBER_AGREEMENT_PAGE);
                break;
        }
    }
}
