package jp.co.solnevan.rikunabinext.util.log;

/**
 * 希望設定ボタンからのログ.
 */
public class SCEvents$HOPE_SETTING_BUTTON {

    /** チュートリアル_クリック_希望設定ボタンクリック. */
    public static final BaseEventTracker tutorialHopeSettingButton = new ActionEventTracker("tutorial_hope_setting_button", true);
    /** 希望設定ボタンクリック. */
    public static final BaseEventTracker hopeSettingButton = new ActionEventTracker("hope_setting_button", true);
}
