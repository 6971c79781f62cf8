/*
 * Turns an action code fixed at construction into one call on an ErrorPageListener, so a single
 * class can serve several clickable views. Codes 0 to 4 open a URL, 5 asks the owner to close, and
 * any other code asks it to retry.
 */
package webview;

import android.view.View;

import errorpage.ErrorPageListener;
import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

public final class LinkClickListener implements View.OnClickListener {
    public final int action;
    public final ErrorPageListener owner;

    /**
     * The owner is not null-checked here; each case in onClick checks it, so a null owner throws
     * on the first click instead.
     */
    public LinkClickListener(ErrorPageListener errorPageListener, int i) {
        this.action = i;
        this.owner = errorPageListener;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ErrorPageListener errorPageListener = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(errorPageListener, "this$0");
                // Code 0 appends fixed query parameters to MYPAGE_URL before opening it. Codes 1
                // to 3 open ApiConstants values unchanged, and code 4 opens a fixed terms address.
                errorPageListener.openUrl(ApiConstants.MYPAGE_URL + "?sc_media=rnn&sc_lead=appgui3rd_dialog_to_mypage&media_key=rnn");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(errorPageListener, "this$0");
                String str = ApiConstants.INQUIRY_OF_PERSONAL_INFO_URL;
                Intrinsics.checkNotNullExpressionValue(str, "INQUIRY_OF_PERSONAL_INFO_URL");
                errorPageListener.openUrl(str);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(errorPageListener, "this$0");
                String str2 = ApiConstants.RID_RAG_TERMS_PAGE;
                Intrinsics.checkNotNullExpressionValue(str2, "RID_RAG_TERMS_PAGE");
                errorPageListener.openUrl(str2);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(errorPageListener, "this$0");
                String str3 = ApiConstants.RAG_PRIVACY_POLICY;
                Intrinsics.checkNotNullExpressionValue(str3, "RAG_PRIVACY_POLICY");
                errorPageListener.openUrl(str3);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(errorPageListener, "this$0");
                errorPageListener.openUrl("https://cdn.terms.example/terms/rsm-t-1001/index.html");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(errorPageListener, "this$0");
                errorPageListener.onClose();
                return;
            // Example: action 6 and action -1 both land here and call onRetry.
            default:
                Intrinsics.checkNotNullParameter(errorPageListener, "this$0");
                errorPageListener.onRetry();
                return;
        }
    }
}
