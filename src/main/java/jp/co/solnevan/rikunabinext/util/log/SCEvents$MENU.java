package jp.co.solnevan.rikunabinext.util.log;

/**
 * メニュー
 */
public final class SCEvents$MENU {
    /**
     * マイメニュー
     */
    public static final BaseEventTracker menuPage = new PageViewEventTracker(
            "ap_menu");

    /**
     * Every tracker in this class uses a fixed name and no override, so nothing from the call's
     * extras is added here.
     */
    public static final BaseEventTracker ap004Page = new PageViewEventTracker(
            "ap_004");

    /**
     * カセットページ
     */
    public static final BaseEventTracker cassetItemPage = new PageViewEventTracker(
            "ap_cassetItem");

    /**
     * 設定ページ
     */
    public static final BaseEventTracker menuSettingPage = new PageViewEventTracker(
            "ap_menu_setting");

    public static final BaseEventTracker mediationDisplayPage = new PageViewEventTracker(
            "ap_mediationdisplay");

    /**
     * WEB設定
     */
    public static final BaseEventTracker webSettingAction = new ActionEventTracker(
            "web_setting", true);

    /**
     * ログインボタンのタップ(マイメニュー内)
     */
    public static final BaseEventTracker menuLoginAction = new ActionEventTracker(
            "ap_menu_at_login", true);

    /**
     * All menu actions pass true as the second argument, as do the login and register buttons in
     * TORVANO.
     */
    public static final BaseEventTracker menuToNabitekiRegisterAction = new ActionEventTracker(
            "ap_menu_to_sp_nabiteki_register", true);

    /**
     * 職歴タグ
     */
    public static final BaseEventTracker menuToJobCareerAction = new ActionEventTracker(
            "ap_menu_to_sp_job_career", true);

    /**
     * 職歴タグ(未入力)
     */
    public static final BaseEventTracker menuToJobCareerNotEnteredAction = new ActionEventTracker(
            "ap_menu_to_sp_job_career_notentered", true);

    /**
     * 資格タグ
     */
    public static final BaseEventTracker menuToQualificationAction = new ActionEventTracker(
            "ap_menu_to_sp_qualification", true);

    /**
     * 資格タグ(未入力)
     */
    public static final BaseEventTracker menuToQualificationNotEnteredAction = new ActionEventTracker(
            "ap_menu_to_sp_qualification_notentered", true);

    /**
     * 理想の転職タグ
     */
    public static final BaseEventTracker menuToHopeAction = new ActionEventTracker(
            "ap_menu_to_sp_hope", true);

    /**
     * 理想の転職タグ(未入力)
     */
    public static final BaseEventTracker menuToHopeNotEnteredAction = new ActionEventTracker(
            "ap_menu_to_sp_hope_notentered", true);

    /**
     * プロフィールタグ
     */
    public static final BaseEventTracker menuToProfileAction = new ActionEventTracker(
            "ap_menu_to_sp_profile", true);

    /**
     * 経験タグ
     */
    public static final BaseEventTracker menuToExperienceAction = new ActionEventTracker(
            "ap_menu_to_sp_experience", true);

    /**
     * PRタグ
     */
    public static final BaseEventTracker menuToPrAction = new ActionEventTracker(
            "ap_menu_to_sp_pr", true);

    /**
     * プランタグ
     */
    public static final BaseEventTracker menuToPlanAction = new ActionEventTracker(
            "ap_menu_to_sp_plan", true);
}
