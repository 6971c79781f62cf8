/*
 * Opens the system settings page for one notification channel when a push-setting row is tapped;
 * the type given at construction picks the channel. Types 0 to 5 open channels 1 to 6, so the
 * channel is always type + 1, and the tapped view's context is used for the call. A null context,
 * or any type outside 0 to 5, makes the click do nothing.
 */
package app.push;

import android.content.Context;
import android.view.View;

import app.base.PushNotificationUtils;
import jp.co.solnevan.rikunabinext.presentation.view.RNNTimePicker;

public final class PushToggleClickListener implements View.OnClickListener {
    public final int type;

    /**
     * The type is stored without a range check; any value outside 0 to 5 only reaches the default
     * branch, which opens nothing.
     */
    public PushToggleClickListener(int type) {
        this.type = type;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Example: PushSettingFragment gives the message row type 3, so a tap there opens
            // channel 4, the channel NotificationConfigCallback logs under push_config_message.
            case 0:
                int i = PushSettingFragment.DEFAULT_FLAG;
                Context context = view.getContext();
                if (context != null) {
                    PushNotificationUtils.openChannelSettings(1, context);
                    return;
                }
                return;
            case 1:
                int i2 = PushSettingFragment.DEFAULT_FLAG;
                Context context2 = view.getContext();
                if (context2 != null) {
                    PushNotificationUtils.openChannelSettings(2, context2);
                    return;
                }
                return;
            case 2:
                int i3 = PushSettingFragment.DEFAULT_FLAG;
                Context context3 = view.getContext();
                if (context3 != null) {
                    PushNotificationUtils.openChannelSettings(3, context3);
                    return;
                }
                return;
            case 3:
                int i4 = PushSettingFragment.DEFAULT_FLAG;
                Context context4 = view.getContext();
                if (context4 != null) {
                    PushNotificationUtils.openChannelSettings(4, context4);
                    return;
                }
                return;
            case 4:
                int i5 = PushSettingFragment.DEFAULT_FLAG;
                Context context5 = view.getContext();
                if (context5 != null) {
                    PushNotificationUtils.openChannelSettings(5, context5);
                    return;
                }
                return;
            case 5:
                int i6 = PushSettingFragment.DEFAULT_FLAG;
                Context context6 = view.getContext();
                if (context6 != null) {
                    PushNotificationUtils.openChannelSettings(6, context6);
                    return;
                }
                return;
            default:
                int i7 = RNNTimePicker.DEFAULT_VALUE;
                return;
        }
    }
}
