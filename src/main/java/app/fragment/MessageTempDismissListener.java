/*
 * Runs when a balloon over the reply form is dismissed. It logs a dialog-close event, sets the
 * owning ReplyWebViewClient's replyMessageTemp to the message-template tracker, makes the button
 * clickable again and hides the view.
 */
package app.fragment;

import android.view.View;
import android.widget.Button;

import app.balloon.DismissListener;
import app.tracking2.ReplyMessageEvents;
import app.tracking2.TrackActionTracker;
import app.tracking2.TrackingEvents;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTempDismissListener implements DismissListener {
    public final ReplyWebViewClient owner;
    public final Button button;
    public final View view;

    public MessageTempDismissListener(ReplyWebViewClient owner, Button button, View view) {
        this.owner = owner;
        this.button = button;
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        ReplyWebViewClient webViewClient = this.owner;
        TrackingEvents.sendEvent(webViewClient.activity, ReplyMessageEvents.replyFormDialogCloseEvent);
        TrackActionTracker trackActionTracker = ReplyMessageEvents.replyFormToMessageTempEvent;
        Intrinsics.checkNotNullExpressionValue(trackActionTracker, "replyFormToMessageTempEvent");
        webViewClient.replyMessageTemp = trackActionTracker;
        this.button.setClickable(true);
        // 8 is View.GONE, so the view also stops taking layout space.
        this.view.setVisibility(8);
    }
}
