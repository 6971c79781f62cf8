package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 気になる
 */
public final class SCEvents$TORVANO {
    /**
     * 気になるページ
     */
    public static final BaseEventTracker torvanoPage = new PageViewEventTracker(
            "ap_301");

    /**
     * タブ名をアクション名にする
     */
    public static final BaseEventTracker tabAction = new ActionEventTracker(null, false) {
        // Takes the event name from the "tab_name" extra on every call. The name is stored on this
        // shared instance, so each call overwrites the last one. If the extra is absent,
        // Bundle.getString returns null and the name becomes null.
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            this.eventName = params.getString("tab_name");
            return true;
        }
    };
    /**
     * 気になる一覧埋残
     */
    public static final BaseEventTracker remainingItemsAction = new ActionEventTracker(null, true) {
        // The event name comes from "action_name". eVar145 is always put. When
        // "torvano_remaining_items_log_cassette" is missing, its value is null.
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            this.eventName = params.getString("action_name");
            map.put("eVar145", params.getString("torvano_remaining_items_log_cassette"));
            return true;

        }
    };

    /**
     * 検討中→カートOFF
     */
    public static final BaseEventTracker kentoRemoveAction = new ActionEventTracker("kento_s_rmv", false) {
        // Fixed name; it only adds event23. The other cart removals in this file (ap_302, welcome,
        // joblist) use the same counter.
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            map.put("events", "event23");
            return true;
        }
    };

    /**
     * 気になる一覧タブ　埋残　ふもじー未記入
     */
    public static final BaseEventTracker joblistFmNumberNullImp = new ActionEventTracker("joblist_imp_fmnumber_null", false);


    /**
     * 気になる一覧タブ　埋残　短CV
     */
    public static final BaseEventTracker joblistShortCvImp = new ActionEventTracker("joblist_imp_shortcv", false);

    /**
     * 気になる一覧タブ　埋残　ふもじー1-4
     */
    public static final BaseEventTracker joblistFmNumberFrom1To4Imp = new ActionEventTracker("joblist_imp_fmnumber_from1to4", false);

    /**
     * 気になる一覧タブ　埋残　ふもじー5
     */
    public static final BaseEventTracker joblistFmNumberFrom5Imp = new ActionEventTracker("joblist_imp_fmnumber_from5", false);

    /**
     * 気になる一覧タブ　応募フォームへ遷移
     */
    public static final BaseEventTracker joblistToApplyFormAction = new ActionEventTracker("joblist_to_appForm", true) {
        // Sends the same event56 as joblistToSpRagAction, so the two differ only by event name.
        // eVar145 here holds the apply-button value, the same variable remainingItemsAction fills
        // from the cassette extra.
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            map.put("events", "event56");
            map.put("eVar145", params.getString("torvano_remaining_items_log_apply_button"));
            return true;
        }
    };

    /**
     * 気になる一覧タブ　RAG
     */
    public static final BaseEventTracker joblistToSpRagAction = new ActionEventTracker("joblist_to_sp_800_rag", true) {
        // event56 as in joblistToApplyFormAction, but without eVar145.
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            map.put("events", "event56");
            return true;
        }
    };


    /**
     * Same as tabAction but keyed on "action_name". Nothing is added to the map.
     */
    public static final BaseEventTracker actionNameAction = new ActionEventTracker(null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            this.eventName = params.getString("action_name");
            return true;
        }
    };

    public static final BaseEventTracker ap302Page = new PageViewEventTracker(
            "ap_302");

    /**
     * 気になる未ログイン画面のログインボタンのタップ
     */
    public static final BaseEventTracker loginAction = new ActionEventTracker(
            "ap_301_at_login", true);

    /**
     * 気になる未ログイン画面の無料会員登録ボタンのタップ
     */
    public static final BaseEventTracker registerAction = new ActionEventTracker(
            "ap_301_at_register", true);

    /**
     * 該当企業削除ダイアログ
     */
    public static final BaseEventTracker kentoApplyRemoveDialog = new ActionEventTracker(
            "kento_apply_rmv_dialog", true);

    /**
     * 該当企業削除ダイアログ(OK)
     */
    public static final BaseEventTracker kentoApplyRemoveOk = new ActionEventTracker(
            "kento_apply_rmv_at_ok", true);

    /**
     * 職歴未入力の場合の遷移
     */
    public static final BaseEventTracker tabJobCareerNotEnteredAction = new ActionEventTracker(null, false) {
        // The name is built as "<tab_name>_to_sp_job_career_notentered". For example, tab "ap_301"
        // gives "ap_301_to_sp_job_career_notentered". A missing extra gives
        // "null_to_sp_job_career_notentered", because Java concatenates null as the text "null".
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            String tabName = params.getString("tab_name");
            this.eventName = tabName + "_to_sp_job_career_notentered";
            return true;
        }
    };

    /**
     * 資格未入力の場合の遷移
     */
    public static final BaseEventTracker tabQualificationNotEnteredAction = new ActionEventTracker(null, false) {
        // Same pattern as the job-career action, with the suffix
        // "_to_sp_qualification_notentered". The tab name must be present or the prefix becomes
        // "null".
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            String tabName = params.getString("tab_name");
            this.eventName = tabName + "_to_sp_qualification_notentered";
            return true;
        }
    };

    /**
     * 理想の転職未入力の場合の遷移
     */
    public static final BaseEventTracker tabHopeNotEnteredAction = new ActionEventTracker(null, false) {
        // Same pattern, with the suffix "_to_sp_hope_notentered".
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            String tabName = params.getString("tab_name");
            this.eventName = tabName + "_to_sp_hope_notentered";
            return true;
        }
    };

    /**
     * タブの取得結果が空の場合
     */
    public static final BaseEventTracker tabGetEmptyAction = new ActionEventTracker(null, false) {
        // The name is "<tab_name>_get_empty", with the same "null" prefix when the extra is
        // missing.
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            String tabName = params.getString("tab_name");
            this.eventName = tabName + "_get_empty";
            // Clearing first drops every entry already in the map, so prop65 is the only entry
            // this method leaves. The other canTrack overrides here only add to the map.
            map.clear();
            map.put("prop65", params.getString("get_empty"));
            return true;
        }
    };

    /**
     * Names built from SCLog.SCName are read each time shouldTrack runs, not when the class loads,
     * so they follow whatever SCName holds at that moment.
     */
    public static class SELECTION {
        public static final BaseEventTracker startTorvanoPage = new PageViewEventTracker(
                "ap_start_torvano");
        /**
         * The page name is replaced from "page_name" before delegating, so the superclass call
         * already sees this call's name. Moving the assignment after super.shouldTrack would hand
         * it the previous call's name.
         */
        public static final BaseEventTracker startTorvanoPageName = new PageViewEventTracker(null) {
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                this.pageName = params.getString("page_name");
                return super.shouldTrack(context, map, member, params);
            }
        };

        public static final BaseEventTracker startTorvanoMorePage = new PageViewEventTracker(
                "ap_start_torvano_more");
        /**
         * Same page-name handling as startTorvanoPageName.
         */
        public static final BaseEventTracker torvanoPageName = new PageViewEventTracker(null) {
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                this.pageName = params.getString("page_name");
                return super.shouldTrack(context, map, member, params);
            }
        };
        /**
         * Same page-name handling as startTorvanoPageName.
         */
        public static final BaseEventTracker torvanoDetailPageName = new PageViewEventTracker(null) {
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                this.pageName = params.getString("page_name");
                return super.shouldTrack(context, map, member, params);
            }
        };

        /**
         * 閉じるボタンのタップ
         */
        public static final BaseEventTracker torvanoCloseAction = new ActionEventTracker(
                null, true) {
            // The name is SCLog.SCName + "_at_close". For example, SCName "ap_start_torvano"
            // gives "ap_start_torvano_at_close". It is set before the super call for the same
            // reason as the page-name trackers.
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map,
                                       MemberDto member, Bundle params) {
                this.eventName = SCLog.SCName + "_at_close";
                return super.shouldTrack(context, map, member, params);
            }
        };

        /**
         * OSの設定画面へ遷移するボタンのタップ
         */
        public static final BaseEventTracker torvanoOsSettingAction = new ActionEventTracker(
                null, true) {
            // Same as torvanoCloseAction, with the suffix "_at_os_setting".
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map,
                                       MemberDto member, Bundle params) {
                this.eventName = SCLog.SCName + "_at_os_setting";
                return super.shouldTrack(context, map, member, params);
            }
        };

        /**
         * ap_301へ遷移するボタンのタップ
         */
        public static final BaseEventTracker torvanoToAp301Action = new ActionEventTracker(
                null, true) {
            // Same as torvanoCloseAction, with the suffix "_to_ap_301".
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map,
                                       MemberDto member, Bundle params) {
                this.eventName = SCLog.SCName + "_to_ap_301";
                return super.shouldTrack(context, map, member, params);
            }
        };

        /**
         * 求人詳細へ遷移
         */
        public static final BaseEventTracker startTorvanoToDetailAction = new ActionEventTracker(
                "ap_start_torvano_to_ap_torvano_detail",
                true);

        /**
         * 気になるに入れる
         */
        public static final BaseEventTracker torvanoKentoAddAction = new ActionEventTracker(
                null, true) {
            // shouldTrack sets the name and canTrack adds the selection time, so both overrides
            // are needed for a complete event.
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map,
                                       MemberDto member, Bundle params) {
                this.eventName = SCLog.SCName + "_at_kento_add";
                return super.shouldTrack(context, map, member, params);
            }

            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                // prop44 is set only when the key exists, so a missing key leaves prop44 out
                // instead of putting null.
                if(params.containsKey("key_selection_time")) {
                    map.put("prop44", params.getString("key_selection_time"));
                }
                return true;
            }
        };

        /**
         * 気になるに入れない
         */
        public static final BaseEventTracker torvanoKentoNotAction = new ActionEventTracker(
                null, true) {
            // Same as torvanoKentoAddAction, with the suffix "_at_kento_not".
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map,
                                       MemberDto member, Bundle params) {
                this.eventName = SCLog.SCName + "_at_kento_not";
                return super.shouldTrack(context, map, member, params);
            }

            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                if(params.containsKey("key_selection_time")) {
                    map.put("prop44", params.getString("key_selection_time"));
                }
                return true;
            }
        };


        /**
         * Same as torvanoKentoAddAction, with the suffix "_at_kento_add_both".
         */
        public static final BaseEventTracker torvanoKentoAddBothAction = new ActionEventTracker(
                null, true) {
            @Override
            public boolean shouldTrack(Context context, Map<String, Object> map,
                                       MemberDto member, Bundle params) {
                this.eventName = SCLog.SCName + "_at_kento_add_both";
                return super.shouldTrack(context, map, member, params);
            }

            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                if(params.containsKey("key_selection_time")) {
                    map.put("prop44", params.getString("key_selection_time"));
                }
                return true;
            }
        };

        /**
         * 求人詳細へ遷移
         */
        public static final BaseEventTracker startTorvanoMoreToDetailAction = new ActionEventTracker(
                "ap_start_torvano_more_to_ap_torvano_detail",
                true);

        /**
         * 「気になる」に入れる
         */
        public static final BaseEventTracker torvanoAtKentoAddAction = new ActionEventTracker(
                "ap_torvano_at_kento_add",
                true) {

            // An add sends event22 with the id in eVar39. Removals send event23 with the id in
            // eVar40, so the id moves to a different variable depending on direction.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map,
                                    MemberDto member, Bundle params) {
                map.put("events", "event22");
                map.put("eVar39", params.getString("id"));
                return true;
            }
        };

        /**
         * 「気になる」に入れる（ap_000）
         */
        public static final BaseEventTracker ap000KentoAddAction = new ActionEventTracker(
                "ap_000_at_kento_add", true) {

            // Same map as torvanoAtKentoAddAction; only the event name differs.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event22");
                map.put("eVar39", params.getString("id"));
                return true;
            }
        };


    }

    /**
     * Add and remove pair: event22 with eVar39 versus event23 with eVar40, always put. A missing
     * "id" is sent as null.
     */
    public static final class PUBMT {
        /**
         * カートに入れる
         */
        public static final BaseEventTracker ap302KentoAddAction = new ActionEventTracker("ap_302_at_kento_add",
                false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event22");
                map.put("eVar39", params.getString("id"));
                return true;
            }
        };

        /**
         * カートから削除
         */
        public static final BaseEventTracker ap302KentoRmvAction = new ActionEventTracker(
                "ap_302_at_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event23");
                map.put("eVar40", params.getString("id"));
                return true;
            }
        };
    }

    /**
     * The RAG variants use event61 and event62 in place of event22 and event23, while keeping the
     * same id variables.
     */
    public static final class FROM_COMPANY {
        /**
         * カートに入れる（welcome）
         */
        public static final BaseEventTracker welcomeKentoAddAction = new ActionEventTracker(
                "welcome_at_kento_add",
                false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event22");
                map.put("eVar39", params.getString("id"));
                return true;
            }
        };

        /**
         * カートに入れる（RAG求人）
         */
        public static final BaseEventTracker welcomeRagKentoAddAction = new ActionEventTracker(
                "welcome_at_rag_kento_add",
                false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event61");
                map.put("eVar39", params.getString("id"));
                return true;
            }
        };

        /**
         * カートから削除（welcome）
         */
        public static final BaseEventTracker welcomeKentoRmvAction = new ActionEventTracker(
                "welcome_at_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event23");
                map.put("eVar40", params.getString("id"));
                return true;
            }
        };

        /**
         * カートから削除（RAG求人）
         */
        public static final BaseEventTracker welcomeRagKentoRmvAction = new ActionEventTracker(
                "welcome_at_rag_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event62");
                map.put("eVar40", params.getString("id"));
                return true;
            }
        };
        public static final BaseEventTracker welcomeAlertOrder = new ActionEventTracker(
                "welcome_alert_order", false);

        public static final BaseEventTracker welcomeAddOrder = new ActionEventTracker(
                "welcome_add_order", false);

        public static final BaseEventTracker welcomeTopicOrder = new ActionEventTracker(
                "welcome_topic_order", false);
    }
    /**
     * 気になる一覧起点からのイベントログ
     */
    public static final class JOBLIST {

        /**
         * カートから削除（気になる一覧）
         */
        public static final BaseEventTracker joblistKentoRmvAction = new ActionEventTracker(
                "joblist_at_kento_rmv",
                false) {
            // Same event23 and eVar40 pair as the other regular removals.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event23");
                map.put("eVar40", params.getString("id"));
                return true;
            }
        };
        /**
         * カートから削除（RAG求人）
         */
        public static final BaseEventTracker joblistRagKentoRmvAction = new ActionEventTracker(
                "joblist_at_rag_kento_rmv",
                false) {
            // A RAG removal uses event62, not event23.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event62");
                map.put("eVar40", params.getString("id"));
                return true;
            }
        };
        /**
         * The three order actions send only their fixed name.
         */
        public static final BaseEventTracker kentoAlertOrder = new ActionEventTracker(
                "kento_alert_order", false);

        public static final BaseEventTracker kentoAddOrder = new ActionEventTracker(
                "kento_add_order", false);

        public static final BaseEventTracker kentoTopicOrder = new ActionEventTracker(
                "kento_topic_order", false);
    }
}
