/*
 * Handles the result of the message-template activity launched from MessageDetailFragment. On an
 * OK result, it reads the chosen text from the result extras and stores it as the web view
 * client's pending body. It also places that text in front of the loaded draft message and
 * reapplies the reply template if one was already applied. Every result, OK or not, then triggers
 * a connectivity check that shows an API error message when offline.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;

import java.util.regex.Pattern;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse;

import calvizo.core.util.ApplicationUtil;

import app.activity.result.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import app.request.RegexPattern;
import provider.NotificationSettingsView;

/**
 * Holds the fragment whose web view client receives the text, plus the context and activity used
 * only for the offline message.
 */
public final class MessageInputResultListener implements ResultCallback {
    public final CommonFragmentActivity activity;
    public final Context context;
    public final MessageDetailFragment messageInput;

    public MessageInputResultListener(MessageDetailFragment messageDetailFragment, Context context, CommonFragmentActivity commonFragmentActivity) {
        this.messageInput = messageDetailFragment;
        this.context = context;
        this.activity = commonFragmentActivity;
    }

    @Override
    public final void onResult(ActivityResult result) {
        BaseBundle extras;
        Intrinsics.checkNotNullParameter(result, "result");
        // -1 is Activity.RESULT_OK; a cancelled result skips straight to the network check.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            Pattern pattern = MessageDetailFragment.URL_PATTERN;
            MessageDetailFragment replyFragment = this.messageInput;
            replyFragment.getClass();
            String message = "";
            // If the intent, its extras or the key is missing, message stays empty and is still
            // applied, so the pending body is cleared rather than left unchanged.
            if (!(data == null || (extras = data.getExtras()) == null || !extras.containsKey("keyResultMessage@MessageInputTemplateActivity"))) {
                String extra = extras.getString("keyResultMessage@MessageInputTemplateActivity", message);
                Intrinsics.checkNotNull(extra);
                message = extra;
            }
            ReplyWebViewClient webViewClient = replyFragment.webViewClient;
            if (webViewClient != null) {
                webViewClient.pendingBody = message;
                LoadMessageDraftResponse.LoadMessageDraftInfo loadMessageDraftInfo = webViewClient.draftInfo;
                if (loadMessageDraftInfo != null) {
                    // Newlines in the chosen text are replaced with an escaped form before it goes
                    // in front of the existing draft text; for example, template "A" and draft "B"
                    // give "AB".
                    RegexPattern newlinePattern = new RegexPattern("\\n");
                    StringBuilder sb = new StringBuilder();
                    sb.append(newlinePattern.replace("\\\\n", message));
                    LoadMessageDraftResponse.LoadMessageDraftInfo loadMessageDraftInfo2 = webViewClient.draftInfo;
                    String draftMessage = null;
                    if (loadMessageDraftInfo2 != null) {
                        draftMessage = loadMessageDraftInfo2.getMessage();
                    }
                    sb.append(draftMessage);
                    loadMessageDraftInfo.setMessage(sb.toString());
                }
                // The template is only re-run when it had already been applied, so the refreshed
                // body replaces what is shown.
                if (webViewClient.templateApplied) {
                    webViewClient.applyReplyTemplate();
                }
            } else {
                // Throws when the fragment's web view client has not been created yet.
                Intrinsics.throwUninitializedPropertyAccessException("webViewClient");
                throw null;
            }
        }
        // Runs for every result code, including cancellations.
        if (!ApplicationUtil.isNetworkConnected(this.context)) {
            NotificationSettingsView.showMessage(this.activity, R.string.contents_error_api);
        }
    }
}
