/*
 * Holds the KARTE view-event names as a nested enum: each constant pairs the tracking name sent as
 * the event with a Japanese display name for the screen, and both are read through public final
 * fields.
 */
package jp.co.solnevan.rikunabinext.util.log;


/**
 * KARTE event names.
 */
public final class KarteConstants {

    public static final class Event {

        public enum View {
            HOME("ViewHome", "ホーム画面"),
            SEARCH_TOP("ViewSearchTop", "求人検索画面"),
            N_LIST("ViewNList", "検索結果一覧"),
            N_DETAIL("ViewNDetail", "求人詳細画面"),
            TORVANO_JOB_LIST("ViewTorvanoList", "気になる-求人タブ"),
            TORVANO_COMPANY_LIST("ViewTorvanoCompanyList", "気になる-企業タブ"),
            TORVANO_FROM_COMPANY_LIST("ViewTorvanoFromCompanyList", "企業からの気になる"),
            HISTORY("ViewHistory", "履歴-閲覧済みタブ"),
            DRAFT("ViewDraft", "履歴-下書き保存済みタブ"),
            ENTRY("ViewEntry", "履歴-応募済みタブ"),
            OFFER_COMPANY_LIST("ViewOfferCompanyList", "オファー-企業タブ"),
            OFFER_AGENT_LIST("ViewOfferAgentList", "オファー-転職エージェントタブ"),
            MESSAGE_DETAIL("ViewMessageDetail", "メッセージ詳細画面"),
            MODAL("ViewModal", "モーダル画面"),
            OFFER_DETAIL("ViewOfferDetail", "オファー詳細"),
            /**
             * OFFER_JOB_DETAIL sends the same tracking name as OFFER_DETAIL, so the two screens
             * differ only in displayName.
             */
            OFFER_JOB_DETAIL("ViewOfferDetail", "オファー求人詳細"),
            APPLY_FORM("ViewApplyForm", "応募フォーム"),
            APPLY_FORM_COMPLETE("ViewApplyComplete", "応募完了ページ"),
            NAVI_TEKI_REGISTER("ViewNabitekiApplyForm", "ナビ適申請画面"),
            NAVI_TEKI_COMPLETE("ViewNabitekiApplyComplete", "ナビ適完了画面"),
            OTHER("ViewOther", "他の画面");

            public final String displayName;
            public final String trackingName;

            /**
             * Arguments come tracking name first, the reverse of the field order, so each constant
             * lists its event name before its screen name.
             */
            private View(String trackingName, String displayName) {
                this.trackingName = trackingName;
                this.displayName = displayName;
            }
        }
    }

}
