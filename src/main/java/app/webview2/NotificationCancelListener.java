/*
 * On cancel, records whether the index captured at construction equals the notification's number,
 * e.g. index 2 with number 2 sets state.active true, and index 2 with number 3 sets it false. The
 * dialog argument is not used.
 */
package app.webview2;

import android.content.DialogInterface;

import calvizo.sds.util.NotificationUtil;

public final class NotificationCancelListener implements DialogInterface.OnCancelListener {
    public NotificationCancelListener(CrossResumeNotificationListener state, int index, NotificationUtil.AppNotificationInfo notification) {
        this.state = state;
        this.selectedIndex = index;
        this.notification = notification;
    }

    public final CrossResumeNotificationListener state;
    public final int selectedIndex;
    public final NotificationUtil.AppNotificationInfo notification;

    public final void onCancel(DialogInterface some) {
        CrossResumeNotificationListener listener = this.state;
        listener.active = this.selectedIndex == this.notification.number;
    }
}
