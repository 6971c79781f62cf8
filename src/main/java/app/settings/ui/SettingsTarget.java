package app.settings.ui;

/**
 * 設定画面からの遷移先画面.
 */
public enum SettingsTarget {
    /** 通知設定 */
    NOTIFICATION,
    /** 転職活動状況 */
    JOB_CHANGE_STATUS
}
