package jp.co.solnevan.rikunabinext.util.chain.home;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.NotificationListener;

import calvizo.sds.util.NotificationUtil;

/**
 * Checks notifications at most once every 5 minutes. When a check is started, the task is not
 * completed here.
 */
public class SDSNotificationTaskChain extends TaskChain implements NotificationListener.NotificationCallback {
    public CommonFragmentActivity activity;

    @Override
    public void run2() {
        CommonFragmentActivity activity = this.activity;
        NotificationListener listener = new NotificationListener(activity, this);
        // NotificationUtil.check throttles to one check every 5 minutes across all instances, and
        // stamps the time before starting, so a failed start still blocks another attempt for 5
        // minutes. It returns true once a check has been started.
        boolean noticeIfNeed = false;
        try {
            noticeIfNeed = NotificationUtil.check(activity, listener);
        } catch (Exception e) {
            // 開始できなかった場合はそのまま完了させる
        }
        // Completes immediately only when no task was started. Otherwise the chain stays on this
        // task until complete() is called later.
        if (!noticeIfNeed) {
            complete();
        }
    }

    @Override
    public void onStop() {
        activity = null;
    }

    public TaskChain bindHomeFragment(CommonFragment fragment) {
        activity = ((HomeFragment) fragment).getBaseActivity();
        return this;
    }
}
