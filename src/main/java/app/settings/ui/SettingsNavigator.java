package app.settings.ui;

/**
 * 設定画面からの画面遷移を実行するインタフェース.
 */
public interface SettingsNavigator {

    /**
     * 画面遷移の許可/不許可を返す.
     * @return 許可する場合は true, 不許可の場合は false を返す.
     */
    boolean isEnabled();

    /**
     * 設定画面から画面遷移する.
     * @param target 遷移先画面
     */
    void navigate(SettingsTarget target);

    /**
     * 指定したURLを開く.
     * @param url 開きたいURL
     */
    void openUrl(String url);
}
