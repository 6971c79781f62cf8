package jp.co.prilelor.ridsso.view.clientflow;

import android.accounts.Account;
import android.annotation.TargetApi;

import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.utils.OpenExternalBrowserTargetUrlTextMatcher;

@TargetApi(21)
public class RSOClientFlowHelper {

    public final RSOClientParam clientParam;
    public OpenExternalBrowserTargetUrlTextMatcher externalBrowserUrlMatcher;
    public RSOClientFlow clientFlow;
    public boolean handled = false;

    public Account account;
    public String accountType;
    public String failingUrl;

    /**
     * clientParam must be non-null, because its scopes field is read at once to build the
     * external-browser URL matcher.
     */
    public RSOClientFlowHelper(RSOClientParam clientParam) {
        this.clientParam = clientParam;
        externalBrowserUrlMatcher = new OpenExternalBrowserTargetUrlTextMatcher(clientParam.scopes);
    }

    /**
     * Called whenever a flow ends with success or error, so the next flow does not see a stale
     * account.
     */
    public final void resetAccountState() {
        account = null;
        accountType = null;
    }

    /**
     * Ignored when clientFlow is null. The owner wrapper clears it once a flow completes or fails,
     * so late WebView errors are dropped.
     */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (clientFlow == null)
            return;

        String reason = "ErrorCode:" + errorCode
                + " Desc:" + description
                + " FailingUYL:" + failingUrl;
        Logger.debug("RSOClientFlow", "[ClientApp] [RSOClientFlow] onReceivedError. " + reason);

        // Report the WebView error only if the flow has not delivered a result yet.
        if (!clientFlow.stateHolder.isNotInProgress()) {
            clientFlow.stateHolder.onError(102, "[ClientApp] [RSOClientFlow] From WebView. " + reason, null);
        }
    }

}
