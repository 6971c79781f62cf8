/*
 * Shows server notices and app-version messages as AlertDialogFragments over a
 * CommonFragmentActivity. When the first list is empty, onNotify does one of two things after the
 * base class handles both lists. It either reports completion to the NotificationPermissionTask
 * held in the helper's mView, or it shows one dialog for each notice that is current, unseen and
 * has content, and saves the highest notice number as seen. showGooglePlay clears active, and from
 * then on completion is not reported.
 */
package app.webview2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.home.NotificationPermissionTask;
import app.prefs.IntPreference;
import app.settings.LoginPrefs;
import app.util.CollectionUtils;
import app.util.SortComparator;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import provider.NotificationSettingsView;
import calvizo.sds.notification.DefaultNotificationListener;
import calvizo.sds.util.NotificationUtil;

public final class CrossResumeNotificationListener extends DefaultNotificationListener {
    public static final int DEFAULT_TYPE = 0;
    public final CommonFragmentActivity activity;
    public final NotificationSettingsView dialogHelper;
    /**
     * Cleared by showGooglePlay; while it is false, notifyDismissed does nothing.
     */
    public boolean active;

    public CrossResumeNotificationListener(CommonFragmentActivity commonFragmentActivity, NotificationSettingsView notificationSettingsView) {
        super(commonFragmentActivity);
        this.activity = commonFragmentActivity;
        this.dialogHelper = notificationSettingsView;
        this.active = true;
    }

    public final void notifyDismissed() {
        // A null helper also skips the completion call.
        if (this.dialogHelper != null && this.active) {
            ((NotificationPermissionTask) this.dialogHelper.mView).complete();
        }
    }

    public final void showNotificationDialog(String str, String str2, int i, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        bundle.putString("message", str2);
        alertDialogFragment.setArguments(bundle);
        // A button is added only when its listener is given; each listener is wrapped in a
        // DismissingClickListener together with the dialog.
        if (onClickListener != null) {
            alertDialogFragment.setPositiveButton("OK", new DismissingClickListener(this, onClickListener, alertDialogFragment));
        }
        if (onClickListener2 != null) {
            alertDialogFragment.setNegativeButton("キャンセル", new DismissingClickListener(this, onClickListener2, alertDialogFragment));
        }
        // Without a cancel listener, the dialog cannot be cancelled by the back key or by a touch
        // outside it.
        if (onCancelListener != null) {
            alertDialogFragment.setOnCancelListener(new DismissingCancelListener(this, onCancelListener, alertDialogFragment));
        } else {
            alertDialogFragment.setCancelable(false);
        }
        // The tag is built from "SDS" and i; onNotify passes 0, 1, 2 and so on for successive
        // notices.
        String tag = CollectionUtils.concat("SDS", i);
        CommonFragmentActivity commonFragmentActivity = this.activity;
        // While the activity is stopped the dialog is dropped, not queued.
        if (!commonFragmentActivity.isStop) {
            alertDialogFragment.show(commonFragmentActivity.getSupportFragmentManager(), tag);
        }
    }

    @Override
    public final void createDialogFragment(NotificationUtil.AppVersionInfo appVersionInfo, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnCancelListener onCancelListener) {
        // Version messages always use the fixed title お知らせ and type 0.
        showNotificationDialog("お知らせ", appVersionInfo.message, DEFAULT_TYPE, onClickListener, onClickListener2, onCancelListener);
    }

    @Override
    public final void killApp() {
    }

    @Override
    public final void onNotify(List list, List list2) {
        super.onNotify(list, list2);
        // When the first list has entries, nothing more happens here and completion is not
        // reported.
        if (list.isEmpty()) {
            if (list2.isEmpty()) {
                notifyDismissed();
                return;
            }
            // The preference holds the highest notice number already shown, and only notices
            // numbered above it qualify.
            IntPreference intPreference = (IntPreference) new LoginPrefs(this.activity, 3).loginPref;
            long currentTimeMillis = System.currentTimeMillis();
            // The notices are sorted with SortComparator(2) first, so their dialogs are requested
            // in that order.
            list2.sort(new SortComparator(2));
            ArrayList arrayList = new ArrayList();
            Iterator it = list2.iterator();
            int i = -1;
            // Collect notices that are in their term, not yet seen and have content.
            while (it.hasNext()) {
                NotificationUtil.AppNotificationInfo appNotificationInfo = (NotificationUtil.AppNotificationInfo) it.next();
                Date date = appNotificationInfo.termFrom;
                Date date2 = appNotificationInfo.termTo;
                // A notice missing either term date is skipped.
                if (date != null) {
                    if (date2 != null) {
                        long time = date.getTime();
                        long time2 = date2.getTime();
                        // Both term bounds are inclusive. For example, with a stored value of 5, a
                        // notice numbered 7 whose term spans now and whose content is non-empty is
                        // kept and raises i to 7, while a notice numbered 5 is skipped.
                        if (time <= currentTimeMillis && currentTimeMillis <= time2 && intPreference.getValue().intValue() < appNotificationInfo.number && !TextUtils.isEmpty(appNotificationInfo.getProperty("content"))) {
                            arrayList.add(appNotificationInfo);
                            i = Math.max(i, appNotificationInfo.number);
                        }
                    }
                }
            }
            // i stays -1 when no notice qualifies; completion is then reported and the preference
            // is left unchanged.
            if (i < 0) {
                notifyDismissed();
                return;
            }
            int i2 = DEFAULT_TYPE;
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                NotificationUtil.AppNotificationInfo appNotificationInfo2 = (NotificationUtil.AppNotificationInfo) it2.next();
                String property = appNotificationInfo2.getProperty("title");
                if (TextUtils.isEmpty(property)) {
                    property = "お知らせ";
                }
                // Only an OK listener and a cancel listener are given, so each notice dialog has
                // no negative button and can be cancelled; both listeners receive the highest
                // number i.
                showNotificationDialog(property, appNotificationInfo2.getProperty("content"), i2, new NotificationClickListener(this, i, appNotificationInfo2), null, new NotificationCancelListener(this, i, appNotificationInfo2));
                i2++;
            }
            // The number is saved after the dialogs are requested, so these notices are not
            // offered again, even if a dialog was dropped because the activity was stopped.
            intPreference.setValue(i);
        }
    }

    @Override
    public final void showGooglePlay() {
        super.showGooglePlay();
        super.killApp();
        this.active = false;
    }
}
