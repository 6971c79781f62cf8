/*
 * Home task that may show a dialog offering the settings for push channel 5, guarded by a stored
 * flag that is set before the dialog is shown. start checks the context, the network, first launch
 * and the channel state, then the flag and the stored last application date; every skip path calls
 * complete. When the dialog is shown, this task is its button and dismiss listener. Clicks send
 * tracking events and dismiss the dialog, and onDismiss clears the dialog and completes the task.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextApplication;

import calvizo.core.util.ApplicationUtil;

import app.base.PushNotificationUtils;
import app.fragment.BaseFragment;
import app.fragment.MemberBaseFragment;
import app.prefs.BooleanPreference;
import app.prefs.DatePreference;
import app.settings.HomePrefs;
import app.settings.PushPrefs;
import app.tracking2.TrackingEvents;
import app.webview2.DialogShowListener;
import mapping.ButtonInfo;
import mapping.DialogBuilder;

public final class SchedulePushDialogTask extends BaseTask implements TaskFactory, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public AlertDialog dialog;
    public MemberBaseFragment host;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Dialog currentDialog = this.dialog;
        // A click arriving after the dialog reference was cleared completes the task without
        // dismissing anything.
        if (currentDialog == null) {
            complete();
            return;
        }
        Context context = currentDialog.getContext();
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; any other button only
        // dismisses.
        if (i != -1) {
            if (i == -2) {
                TrackingEvents.sendEvent(context, TrackingEvents.interviewPushDialogCancel);
            }
        } else {
            TrackingEvents.sendEvent(context, TrackingEvents.interviewPushDialogOk);
            PushNotificationUtils.openChannelSettings(5, context);
            // The positive path calls completeGroup here, and the dismiss below still leads to
            // onDismiss calling complete.
            completeGroup();
        }
        // Dismissing triggers onDismiss, which is where the task completes for both buttons.
        dialogInterface.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cleared first, so a later click takes the null branch in onClick.
        this.dialog = null;
        complete();
    }

    @Override
    public void prepare() {
        this.host = null;
    }

    @Override
    public void start() {
        Context context = this.host.getContext();
        if (context == null) {
            complete();
        } else if (!ApplicationUtil.isNetworkConnected(context)) {
            complete();
        } else {
            BooleanPreference booleanPreference = new HomePrefs(context).alreadySchedulePushDialogShown;
            // On first launch, or when channel 5 is already enabled, the flag is set so later runs
            // skip the dialog, and the task ends.
            if (((RikunabiNextApplication) ((BaseFragment) this.host).getBaseActivity().getApplication()).isFirstLaunch || PushNotificationUtils.isChannelEnabled(5, (RikunabiNextApplication) ((BaseFragment) this.host).getBaseActivity().getApplication())) {
                booleanPreference.setValue(true);
                complete();
                return;
            }
            boolean z = false;
            // Due only when not shown yet and a last application date has been stored.
            boolean notDefaultValue = ((DatePreference) new PushPrefs(context, 0).lastActionDateApplication).isDefaultValue() ^ true;
            if (!booleanPreference.getValue() && notDefaultValue) {
                z = true;
            }
            if (!z) {
                complete();
                return;
            }
            // Set before the dialog is built, so a later start skips the dialog even if this one
            // is never answered.
            booleanPreference.setValue(true);
            TrackingEvents.sendEvent(context, TrackingEvents.interviewPushDialog);
            DialogBuilder dialogBuilder = new DialogBuilder(context);
            dialogBuilder.title = context.getText(R.string.home_schedule_push_dialog_title);
            dialogBuilder.message = context.getText(R.string.home_schedule_push_dialog_message);
            CharSequence text = context.getText(R.string.home_dialog_button_positive);
            dialogBuilder.positiveButton = new ButtonInfo(text, this);
            CharSequence text2 = context.getText(R.string.home_dialog_button_negative);
            dialogBuilder.negativeButton = new ButtonInfo(text2, this);
            AlertDialog.Builder builder = dialogBuilder.builder;
            // Set on the builder so the created dialog reports its dismissal back to this task.
            builder.setOnDismissListener(this);
            AlertDialog create = builder.create();
            create.setOnShowListener(new DialogShowListener(create, dialogBuilder, 1));
            // Kept so onClick can read the dialog's context, and so onDismiss can clear it.
            this.dialog = create;
            create.show();
        }
    }

    @Override
    public BaseTask attach(MemberBaseFragment memberBaseFragment) {
        this.host = memberBaseFragment;
        return this;
    }
}
