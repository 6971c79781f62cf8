package jp.co.solnevan.rikunabinext.util.log;

/**
 * 希望条件設定トップのタップイベント一覧
 */
public class SCEvents$WISH_CONDITION_SETTING_TOP {

    /** at_hope_inexperienced : 未経験タップ イベント */
    public static final BaseEventTracker hopeInexperiencedAction = new ActionEventTracker("at_hope_inexperienced", false);

    /** at_hope_location : 希望勤務地タップ イベント */
    public static final BaseEventTracker hopeLocationAction = new ActionEventTracker("at_hope_location", false);
    /** at_hope_occupation : 希望職種タップ イベント */
    public static final BaseEventTracker hopeOccupationAction = new ActionEventTracker("at_hope_occupation", false);
    /** at_hope_income : 希望年収タップ イベント */
    public static final BaseEventTracker hopeIncomeAction = new ActionEventTracker("at_hope_income", false);
    /** at_hope_preference : こだわり条件タップ イベント */
    public static final BaseEventTracker hopePreferenceAction = new ActionEventTracker("at_hope_preference", false);
    /** at_hope_employment : 雇用形態タップ イベント */
    public static final BaseEventTracker hopeEmploymentAction = new ActionEventTracker("at_hope_employment", false);
    /** at_hope_foundation : 設立年タップ イベント */
    public static final BaseEventTracker hopeFoundationAction = new ActionEventTracker("at_hope_foundation", false);
    /** at_hope_industry : 業種タップ イベント */
    public static final BaseEventTracker hopeIndustryAction = new ActionEventTracker("at_hope_industry", false);
    /** at_hope_skill : スキルタップ イベント */
    public static final BaseEventTracker hopeSkillAction = new ActionEventTracker("at_hope_skill", false);

    /** at_hope_searchbox : サーチボックス タップ イベント  */
    public static final BaseEventTracker hopeSearchBoxAction = new ActionEventTracker("at_hope_searchbox", false);

    /** at_hope_exclude : 除外企業セットアップタップ イベント */
    public static final BaseEventTracker hopeExcludeAction = new ActionEventTracker("at_hope_exclude", false);

}
