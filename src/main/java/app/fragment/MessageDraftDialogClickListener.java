/*
 * Handles the buttons of a dialog shown over the reply form. The negative button only logs a close
 * event. The positive button logs an OK event, detaches the activity's key-event delegate,
 * releases the back-press gate and asks the activity to pop the current fragment. The dialog is
 * dismissed after either button.
 */
package app.fragment;

import android.content.DialogInterface;

import java.util.regex.Pattern;

import app.tracking2.ReplyMessageEvents;
import app.tracking2.TrackingEvents;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class MessageDraftDialogClickListener implements DialogInterface.OnClickListener {
    public final CommonFragmentActivity activity;

    public MessageDraftDialogClickListener(CommonFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Pattern pattern = MessageDetailFragment.URL_PATTERN;
        CommonFragmentActivity commonFragmentActivity = this.activity;
        // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; any other value only
        // dismisses the dialog.
        if (i == -2) {
            TrackingEvents.sendEvent(commonFragmentActivity, ReplyMessageEvents.replyFormCloseEvent);
        } else if (i == -1) {
            TrackingEvents.sendEvent(commonFragmentActivity, ReplyMessageEvents.replyFormOkEvent);
            commonFragmentActivity.keyEventDelegate = null;
            // The gate is released before the pop is requested; SwitchingApiCallback uses the same
            // order after a successful draft save.
            BaseFragmentActivity.backPressGate.release();
            commonFragmentActivity.popFragmentIfAllowed();
        }
        dialog.dismiss();
    }
}
