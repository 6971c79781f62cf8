package jp.co.solnevan.rikunabinext.util.chain.home;

import android.os.AsyncTask;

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
        // sCheckTimestamp is static, so the 300000 ms (5 minute) throttle applies across all
        // instances.
        long elapsed = System.currentTimeMillis() - NotificationUtil.sCheckTimestamp;
        boolean noticeIfNeed = false;
        // 前回チェックから5分以上経過している場合のみ通知を確認する
        if (elapsed >= 300000L) {
            // Updated before starting, so a failed start still blocks another attempt for 5
            // minutes.
            NotificationUtil.sCheckTimestamp = System.currentTimeMillis();
            try {
                AsyncTask task = new NotificationUtil.SendTask<>(activity, listener, null);
                Void[] params = new Void[0];
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                noticeIfNeed = true;
            } catch (Exception e) {
                // 開始できなかった場合はそのまま完了させる
            }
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
