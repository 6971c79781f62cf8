package jp.co.solnevan.rikunabinext.util.log;

/**
 * 希望条件から検索ノレンへの切り替え系イベント一覧
 */
public class SCEvents$WISH_TO_SEARCH_NOREN {

    /** hope_to_search_setting_curtain : 希望条件のれんをそのまま検索ノレンへ切り替え */
    public static final BaseEventTracker searchCurtainShow = new ActionEventTracker("hope_to_search_setting_curtain", true);

    /** hope_to_search_setting_curtain_at_ok : 希望条件のれんをそのまま検索ノレンへ切り替え > 「OK」ボタンタップ */
    public static final BaseEventTracker searchCurtainOk = new ActionEventTracker("hope_to_search_setting_curtain_at_ok", true);

    /** hope_to_search_setting_curtain_at_close : 希望条件のれんをそのまま検索ノレンへ切り替え > 閉じるボタンクリック時 */
    public static final BaseEventTracker searchCurtainClose = new ActionEventTracker("hope_to_search_setting_curtain_at_close", true);
}
