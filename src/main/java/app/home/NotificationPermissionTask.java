/*
 * Home task that runs the notification check for the host activity, passing a listener that wraps
 * this task. When NotificationUtil.check returns false, the task completes immediately. When it
 * returns true, start does not complete the task itself.
 */
package app.home;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import calvizo.sds.util.NotificationUtil;

import provider.NotificationSettingsView;

import app.fragment.MemberBaseFragment;
import app.webview2.CrossResumeNotificationListener;

public final class NotificationPermissionTask extends BaseTask implements TaskFactory {
    public CommonFragmentActivity activity;

    @Override
    public final BaseTask attach(MemberBaseFragment memberBaseFragment) {
        this.activity = memberBaseFragment.getBaseActivity();
        return this;
    }

    @Override
    public final void start() {
        CommonFragmentActivity commonFragmentActivity = this.activity;
        CrossResumeNotificationListener crossResumeNotificationListener = new CrossResumeNotificationListener(commonFragmentActivity, new NotificationSettingsView(this));
        if (!NotificationUtil.check(commonFragmentActivity, crossResumeNotificationListener)) {
            complete();
        }
    }

    @Override
    public final void prepare() {
        // Clears the activity set by attach.
        this.activity = null;
    }
}
