/*
 * Receives the result of the draft-load API call for a MessageDetailFragment, and every callback
 * clears the fragment's loadDraftRequest. An error shows one of three messages, chosen by the
 * error type's ordinal. A success shows the root view and stores the last draft in the list on the
 * fragment. If the reply web view client is not disposed and its current page is the reply form,
 * the draft is also restored into the web view.
 */
package app.fragment;

import android.net.Uri;

import java.util.regex.Pattern;

import app.parser.SetUpNameParser;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;
import provider.NotificationSettingsView;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDraftLoadCallback implements ApiResultListener {
    public final MessageDetailFragment presenter;

    public MessageDraftLoadCallback(MessageDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        // The request reference is dropped as soon as the call starts, and again on each outcome.
        this.presenter.loadDraftRequest = null;
    }

    @Override
    public final void onError(ApiErrorType apiErrorType, Error error) {
        MessageDetailFragment messageDetailFragment = this.presenter;
        messageDetailFragment.loadDraftRequest = null;
        // Ordinal 0 gives the apology message, ordinal 1 the draft-not-loaded message and any
        // other ordinal the API error message, so the mapping depends on the declaration order of
        // ApiErrorType.
        int ordinal = apiErrorType.ordinal();
        if (ordinal == 0) {
            NotificationSettingsView.showMessage(messageDetailFragment.getBaseActivity(), messageDetailFragment.getBaseActivity().getString(R.string.sorry_error));
        } else if (ordinal != 1) {
            NotificationSettingsView.showMessage(messageDetailFragment.getBaseActivity(), messageDetailFragment.getBaseActivity().getString(R.string.noren_error_api));
        } else {
            NotificationSettingsView.showMessage(messageDetailFragment.getBaseActivity(), messageDetailFragment.getBaseActivity().getString(R.string.error_message_draft_not_get));
        }
    }

    @Override
    public final void onSuccess2(Object obj) {
        LoadMessageDraftResponse loadMessageDraftResponse = (LoadMessageDraftResponse) obj;
        Intrinsics.checkNotNullParameter(loadMessageDraftResponse, "response");
        MessageDetailFragment messageDetailFragment = this.presenter;
        messageDetailFragment.loadDraftRequest = null;
        // 0 is View.VISIBLE; the root view is shown even when the draft list is empty.
        messageDetailFragment.rootView.setVisibility(0);
        if (!loadMessageDraftResponse.getLoadMessageDraftInfoList().isEmpty()) {
            // The most recent draft is the last one in the list.
            LoadMessageDraftResponse.LoadMessageDraftInfo loadMessageDraftInfo = loadMessageDraftResponse.getLoadMessageDraftInfoList().get(loadMessageDraftResponse.getLoadMessageDraftInfoList().size() - 1);
            // messageSaveData keeps the draft on the fragment whether or not the web view client
            // can use it now.
            messageDetailFragment.messageSaveData = loadMessageDraftInfo;
            if (loadMessageDraftInfo != null) {
                ReplyWebViewClient replyWebViewClient = messageDetailFragment.webViewClient;
                if (replyWebViewClient == null) {
                    // An unset webViewClient throws UninitializedPropertyAccessException, so the
                    // throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("webViewClient");
                    throw null;
                } else if (!replyWebViewClient.disposed) {
                    // The draft is stored on the client even when the current page is not the
                    // reply form, so the client holds it even when no restore happens now.
                    replyWebViewClient.draftInfo = loadMessageDraftInfo;
                    String str = replyWebViewClient.currentUrl;
                    if (str != null) {
                        Uri parse = Uri.parse(str);
                        Pattern pattern = MessageDetailFragment.URL_PATTERN;
                        Intrinsics.checkNotNull(parse);
                        // If the current url is null or is not a reply form uri, nothing is
                        // restored at this point.
                        if (SetUpNameParser.isReplyFormUri(parse)) {
                            replyWebViewClient.restoreDraft(replyWebViewClient.webView);
                        }
                    }
                }
            }
        }
    }
}
