package app.fragment;

import android.content.Intent;
import android.view.View;

import app.data.merge.CallbackAction;
import app.tracking2.ReplyMessageEvents;
import app.tracking2.TrackingEvents;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.message.send.MessageInputTemplateActivity;

/**
 * The message screen's buttons, by kind: 0 the header's close button, 1 the reply container's send
 * button, 2 its template button.
 */
public final class WebViewActionClickListener implements View.OnClickListener {
    public final MessageDetailFragment fragment;
    public final int kind;

    public WebViewActionClickListener(MessageDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MessageDetailFragment messageDetailFragment = this.fragment;
        CommonFragmentActivity activity = messageDetailFragment.getBaseActivity();
        switch (kind) {
            case 0:
                messageDetailFragment.handleClose();
                return;
            case 1:
                // The reply form's own buttons are hidden while the template layout is applied,
                // so this presses the form's primary button, which records the title and message
                // through the fetch bridge and moves on to the confirm page.
                TrackingEvents.sendEvent(activity, ReplyMessageEvents.replyFormToConfirmEvent);
                messageDetailFragment.webView.loadUrl("javascript:(function(){ var elements = document.getElementsByClassName('btn_primary'); if(elements.length) { elements[0].click(); } })()");
                return;
            default:
                // The picked template text comes back to MessageInputResultListener, which puts it
                // ahead of the draft and applies the reply template again.
                TrackingEvents.sendEvent(activity, messageDetailFragment.webViewClient.replyMessageTemp);
                Intent intent = new Intent(activity, MessageInputTemplateActivity.class);
                messageDetailFragment.activityNavigator.launchIntent(intent,
                        new CallbackAction(4, activity, new MessageInputResultListener(messageDetailFragment, activity, activity)));
        }
    }
}
