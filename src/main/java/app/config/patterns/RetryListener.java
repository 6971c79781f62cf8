/*
 * Single callback DownloadStarter uses to hand a download blocked by missing permission back to
 * its owner for retry.
 */
package app.config.patterns;

/**
 * ダウンロード処理の再開リスナー
 */
public interface RetryListener {
    void onRetry();
}
