/*
 * On a click, sets state.active to whether the captured index equals the notification's number,
 * e.g. index 1 against number 1 gives true. The clicked button index passed to onClick is ignored,
 * so every button of the dialog gives the same result.
 */
package app.webview2;

import android.content.DialogInterface;

import calvizo.sds.util.NotificationUtil;

public final class NotificationClickListener implements DialogInterface.OnClickListener {
    public NotificationClickListener(CrossResumeNotificationListener state, int number, NotificationUtil.AppNotificationInfo notification) {
        this.state = state;
        this.selectedIndex = number;
        this.notification = notification;
    }

    public final CrossResumeNotificationListener state;
    public final int selectedIndex;
    public final NotificationUtil.AppNotificationInfo notification;

    public final void onClick(DialogInterface some, int number) {
        CrossResumeNotificationListener listener = this.state;
        listener.active = this.selectedIndex == this.notification.number;
    }
}
