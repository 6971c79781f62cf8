/*
 * Wraps a client flow owner and passes every call on to it. On completion or error, it first drops
 * the helper's flow and clears the helper's account and account type, then forwards the call. The
 * two open calls and getActivity are forwarded unchanged.
 */
package jp.co.prilelor.ridsso.view.clientflow;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RSOClientFlowHelper$2 implements RSOClientFlow.RSOClientFlowOwner {

    public final RSOClientFlowHelper helper;
    public final RSOClientFlow.RSOClientFlowOwner owner;

    public RSOClientFlowHelper$2(RSOClientFlowHelper helper, RSOClientFlow.RSOClientFlowOwner owner) {
        this.helper = helper;
        this.owner = owner;
    }

    @Override
    public void onCompleted(@NonNull String result, @NonNull String authAccount, @NonNull String accountType, @Nullable RSOClientFlowSession session, Uri uri) {
        // The reset happens before forwarding, so code run from the owner's callback finds no
        // active flow and no leftover account in the helper.
        helper.clientFlow = null;
        helper.resetAccountState();

        owner.onCompleted(result, authAccount, accountType, session, uri);
    }


    @Override
    public void openAuthZRequest(String url) {
        owner.openAuthZRequest(url);
    }

    @Override
    public void onError(int errorCode, @Nullable String message, @Nullable RSOClientFlowSession session) {
        // Errors reset the helper the same way as completion, so a failed flow leaves no account
        // behind either.
        helper.clientFlow = null;
        helper.resetAccountState();

        owner.onError(errorCode, message, session);
    }

    @Override
    public void openAuthZResponse(String url) {
        owner.openAuthZResponse(url);
    }

    @Override
    public Activity getActivity() {
        return owner.getActivity();
    }
}
