package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;

/**
 * ホーム画面.
 */
public final class SCEvents$HOME {
    /** トップ_000 表示. */
    public static final BaseEventTracker homeView = new PageViewEventTracker("ap_000") {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // A null args is swapped for an empty Bundle so the containsKey and getString calls
            // below can run. With no args, the three setup properties become "指定なし" and nothing
            // else is added.
            if (args == null) {
                args = new Bundle();
            }

            // 検索条件のプロパティ取得
            {
                // Without a wish condition, none of the prop31 to prop40 or prop55 keys is put at
                // all. They are not put as "指定なし".
                SearchCondition searchCondition = args.getParcelable("param_key_wish_condition");
                if (searchCondition != null) {
                    // 希望条件：地域
                    params.put("prop31", SearchConditionHelper.buildAreaKey(context, searchCondition));
                    // 希望条件：地域（区分）
                    String areaCategory = null;
                    // Reports the finest area level that has any entry: small wins over middle,
                    // and middle over large. For example, large and small set with middle empty
                    // gives "小". All three empty gives "指定なし".
                    areaCategory = searchCondition.getLargeAreaList().isEmpty() && searchCondition.getMiddleAreaList().isEmpty() && searchCondition.getSmallAreaList().isEmpty() ? "指定なし" : searchCondition.getSmallAreaList().isEmpty() ? searchCondition.getMiddleAreaList().isEmpty() ? "大" : "中" : "小";
                    params.put("prop69", areaCategory);
                    // 希望条件：職種
                    {
                        // Uses the same job key as prop32. When that key is null, the fallback
                        // tells a no-experience condition ("未経験者歓迎") apart from no condition at
                        // all.
                        String eventProperty = null;
                        String propertyValue = SearchConditionHelper.buildJobKey(context, searchCondition);
                        if (searchCondition.getNoExpFlag()) {
                            eventProperty = propertyValue != null ? propertyValue : "未経験者歓迎";
                        } else {
                            eventProperty = propertyValue != null ? propertyValue : "指定なし";
                        }
                        params.put("prop39", eventProperty);
                    }
                    // 希望条件：職種
                    {
                        String eventProperty = SearchConditionHelper.buildJobKey(context, searchCondition);
                        eventProperty = eventProperty != null ? eventProperty : "指定なし";
                        params.put("prop32", eventProperty);
                    }
                    // 希望条件：職種（区分）
                    {
                        String eventProperty = null;
                        // Same finest-level rule as the area category, applied to the job type
                        // lists.
                        eventProperty = searchCondition.getLargeJobTypeList().isEmpty() && searchCondition.getMiddleJobTypeList().isEmpty() && searchCondition.getSmallJobTypeList().isEmpty() ? "指定なし" : searchCondition.getSmallJobTypeList().isEmpty() ? searchCondition.getMiddleJobTypeList().isEmpty() ? "大" : "中" : "小";
                        params.put("prop68", eventProperty);
                    }
                    // 希望条件：年収
                    {
                        String propertyValue = null;
                        // An empty income list gives "指定なし". The "s_" prefix marks a
                        // multi-selection and is added once, in front of the joined names. Two
                        // incomes named A and B give "s_A/B", while one gives "A". The employment
                        // and establishment blocks below follow the same rule.
                        if (!searchCondition.getIncomeList().isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(SearchConditionHelper.joinIncomeNames(searchCondition, "/"));
                            if (1 < searchCondition.getIncomeList().size()) {
                                sb.insert(0, "s_");
                            }
                            propertyValue = sb.toString();
                        }
                        String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                        params.put("prop33", eventProperty);
                    }
                    // 希望条件：雇用形態
                    {
                        String propertyValue = null;
                        if (!searchCondition.getEmploymentList().isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(SearchConditionHelper.joinEmploymentNames(searchCondition, "/"));
                            if (1 < searchCondition.getEmploymentList().size()) {
                                sb.insert(0, "s_");
                            }
                            propertyValue = sb.toString();
                        }
                        String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                        params.put("prop34", eventProperty);
                    }
                    // 希望条件：法人形態
                    {
                        String propertyValue = null;
                        if (!searchCondition.getEstablishmentList().isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(SearchConditionHelper.joinEstablishmentNames(searchCondition, "/"));
                            if (1 < searchCondition.getEstablishmentList().size()) {
                                sb.insert(0, "s_");
                            }
                            propertyValue = sb.toString();
                        }
                        String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                        params.put("prop35", eventProperty);
                    }
                    // 希望条件：業種
                    {
                        String propertyValue = null;
                        // Only the large and middle lists decide whether an industry is set. The
                        // "s_" prefix counts distinct large categories, not entries, so two middle
                        // types under one large category stay unprefixed.
                        if (searchCondition.getLargeBizTypeList().isEmpty() && searchCondition.getMiddleBizTypeList().isEmpty()) {
                            // 指定なしの場合はnullのまま
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append(SearchConditionHelper.joinBizTypeNames(context, searchCondition, "/"));
                            if (1 < SearchConditionHelper.getLargeBizUniqueList(context, searchCondition).size()) {
                                sb.insert(0, "s_");
                            }
                            propertyValue = sb.toString();
                        }
                        String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                        params.put("prop36", eventProperty);
                    }
                    // 希望条件：スキル
                    {
                        String propertyValue = null;
                        // Same rule as the industry block, over the large and small skill lists,
                        // with the prefix counting distinct large skills.
                        if (searchCondition.getLargeSkillList().isEmpty() && searchCondition.getSmallSkillList().isEmpty()) {
                            // 指定なしの場合はnullのまま
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append(SearchConditionHelper.joinSkillNames(context, searchCondition, "/"));
                            if (1 < SearchConditionHelper.getLargeSkillUniqueList(context, searchCondition).size()) {
                                sb.insert(0, "s_");
                            }
                            propertyValue = sb.toString();
                        }
                        String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                        params.put("prop37", eventProperty);
                    }
                    // 希望条件：こだわり
                    {
                        // Only a null result falls back to "指定なし". Any returned string, including
                        // an empty one, is sent as is.
                        String propertyValue = SearchConditionHelper.joinKodawariNames(searchCondition, "/");
                        String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                        params.put("prop38", eventProperty);
                    }
                    // 希望条件：フリーワード
                    if (!TextUtils.isEmpty(searchCondition.keyword)) {
                        params.put("prop55", searchCondition.keyword);
                    }
                    // 希望条件：除外ワード
                    if (!TextUtils.isEmpty(searchCondition.excludeKeyword)) {
                        params.put("prop40", searchCondition.excludeKeyword);
                    }
                }
            }

            // setupCareer
            params.put("prop13", (!args.containsKey("key_set_up_change_job_career") || args.getString("key_set_up_change_job_career") == null) ? "指定なし" : args.getString("key_set_up_change_job_career"));
            // setupSeason
            params.put("prop15", (!args.containsKey("key_set_up_change_job_season") || args.getString("key_set_up_change_job_season") == null) ? "指定なし" : args.getString("key_set_up_change_job_season"));
            // setupFocus
            params.put("prop19", (!args.containsKey("key_set_up_focus_point") || args.getString("key_set_up_focus_point") == null) ? "指定なし" : args.getString("key_set_up_focus_point"));

            // 転職活動時期
            if (args.containsKey("jobChangePeriodStatus")) {
                String eventProp;
                String status = args.getString("jobChangePeriodStatus");

                // Only the exact strings "0" and "1" are handled specially. "0" is sent itself and
                // "1" sends the stored date. Any other value, null included, sends "設定なし". With
                // "1" and no "jobChangePeriodDate" entry, prop50 is put with a null value.
                if (TextUtils.equals(status, "0")) { // 0:ステータスをそのまま送信
                    eventProp = status;
                } else if (TextUtils.equals(status, "1")) { // 1:転職時期設定あり
                    eventProp = args.getString("jobChangePeriodDate");
                } else { // 上記以外：設定なし
                    eventProp = "設定なし";
                }
                params.put("prop50", eventProp);
            }

            // 経験回数
            if (args.containsKey("wrkHisCount")) {
                // Only the key's presence is checked. If the stored value is not a String,
                // getString returns null and null is put.
                params.put("prop51", args.getString("wrkHisCount"));
            }

            // Always true, so this page view is never suppressed by its properties.
            return true;
        }
    };

    /** トップ_ページ_表示（タブ）. */
    public static final BaseEventTracker homeTabPageView = new ActionEventTracker(null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // Built with a null name, this tracker takes its event name from "tab_name" on every
            // call. args is not null-checked here, unlike in homeView.
            eventName = args.getString("tab_name");
            if (args.containsKey("resultCount")) {
                params.put("prop2", args.getString("resultCount"));
            }

            return true;
        }
    };

    /** トップ_クリック_求人. */
    public static final BaseEventTracker homeToJob = new ActionEventTracker(null, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // The name is the "page_name" value plus a suffix. A missing page name yields
            // "null_to_job" through string concatenation.
            eventName = args.getString("page_name") + "_to_job";
            return true;
        }
    };

    /** トップ_クリック_AP-104（rag）. */
    public static final BaseEventTracker homeToAp104Rag = new ActionEventTracker(null, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            eventName = args.getString("page_name") + "_to_ap_104_rag";
            return true;
        }
    };

    /** トップ_ページ_表示（タブ、閲覧求人付き）. */
    public static final BaseEventTracker homeTabPageViewWithViewedJobs = new ActionEventTracker(null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // Same as homeTabPageView, plus eVar130 and eVar131. Both are put even when their keys
            // are absent, as null values.
            eventName = args.getString("tab_name");
            if (args.containsKey("resultCount")) {
                params.put("prop2", args.getString("resultCount"));
            }

            // ホームで閲覧した求人と閲覧した求人をセット
            params.put("eVar130", args.getString("home_viewed_job"));
            params.put("eVar131", args.getString("viewed_job"));
            return true;
        }
    };

    /** 希望_アクション_検討追加. */
    public static final BaseEventTracker hopeKentoAdd = new ActionEventTracker("hope_at_kento_add", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            // Add events use event22 (event61 for the rag variants) with the id in eVar39.
            // Removals use event23 (event62 for rag) with the id in eVar40. The hope, intention
            // and kento_com groups share this mapping and differ only in event name.
            params.put("events", "event22");
            params.put("eVar39", args.getString("id"));

            return true;
        }
    };

    /** 希望_アクション_rag検討追加. */
    public static final BaseEventTracker hopeRagKentoAdd = new ActionEventTracker("hope_at_rag_kento_add", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event61");
            params.put("eVar39", args.getString("id"));

            return true;
        }
    };

    /** 希望_アクション_検討削除. */
    public static final BaseEventTracker hopeKentoRemove = new ActionEventTracker("hope_at_kento_rmv", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            // Removals carry the id in eVar40, not eVar39 as the add events do.
            params.put("events", "event23");
            params.put("eVar40", args.getString("id"));

            return true;
        }
    };

    /** 希望_アクション_rag検討削除. */
    public static final BaseEventTracker hopeRagKentoRemove = new ActionEventTracker("hope_at_rag_kento_rmv", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event62");
            params.put("eVar40", args.getString("id"));

            return true;
        }
    };

    /** 意向_アクション_検討追加. */
    public static final BaseEventTracker intentionKentoAdd = new ActionEventTracker("intention_at_kento_add", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event22");
            params.put("eVar39", args.getString("id"));

            return true;
        }
    };

    /** 意向_アクション_rag検討追加. */
    public static final BaseEventTracker intentionRagKentoAdd = new ActionEventTracker("intention_at_rag_kento_add", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event61");
            params.put("eVar39", args.getString("id"));

            return true;
        }
    };

    /** 意向_アクション_検討削除. */
    public static final BaseEventTracker intentionKentoRemove = new ActionEventTracker("intention_at_kento_rmv", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event23");
            params.put("eVar40", args.getString("id"));

            return true;
        }
    };

    /** 意向_アクション_rag検討削除. */
    public static final BaseEventTracker intentionRagKentoRemove = new ActionEventTracker("intention_at_rag_kento_rmv", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event62");
            params.put("eVar40", args.getString("id"));

            return true;
        }
    };

    /** kento_com_アクション_検討追加. */
    public static final BaseEventTracker kentoComKentoAdd = new ActionEventTracker("kento_com_at_kento_add", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event22");
            params.put("eVar39", args.getString("id"));

            return true;
        }
    };

    /** kento_com_アクション_rag検討追加. */
    public static final BaseEventTracker kentoComRagKentoAdd = new ActionEventTracker("kento_com_at_rag_kento_add", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event61");
            params.put("eVar39", args.getString("id"));

            return true;
        }
    };

    /** kento_com_アクション_検討削除. */
    public static final BaseEventTracker kentoComKentoRemove = new ActionEventTracker("kento_com_at_kento_rmv", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event23");
            params.put("eVar40", args.getString("id"));

            return true;
        }
    };

    /** kento_com_アクション_rag検討削除. */
    public static final BaseEventTracker kentoComRagKentoRemove = new ActionEventTracker("kento_com_at_rag_kento_rmv", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {

            params.put("events", "event62");
            params.put("eVar40", args.getString("id"));

            return true;
        }
    };


    /** トップ_クリック（イベント名はパラメータで指定）. */
    public static final BaseEventTracker homeAction = new ActionEventTracker(null, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // The name comes wholly from "action_name". A missing value leaves eventName null.
            eventName = args.getString("action_name");

            return true;
        }
    };

    /** トップ_クリック_求人リスト. */
    public static final BaseEventTracker homeToJobList = new ActionEventTracker(null, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // Same pattern as homeToJob, with the "_to_joblist" suffix.
            eventName = args.getString("page_name") + "_to_joblist";
            return true;
        }
    };

    /** トップ_ページ_離脱. */
    public static final BaseEventTracker homeLeave = new ActionEventTracker("home_at_leave", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // The scroll index is sent only when the key is present. The event itself is always
            // tracked.
            if (args.containsKey("scroll_index")) {
                params.put("prop52", args.getString("scroll_index"));
            }
            return true;
        }
    };

    /** 機能_アクション_全. */
    public static final BaseEventTracker featureAll = new ActionEventTracker("feature_at_all", true);

    /** トップ_ログイン. */
    public static final BaseEventTracker homeLogin = new ActionEventTracker("ap_000_at_login", true);

    /** トップ_会員登録. */
    public static final BaseEventTracker homeRegister = new ActionEventTracker("ap_000_at_register", true);

    /** ホーム画面お知らせ表示 */
    public static final BaseEventTracker homeNoticeView = new ActionEventTracker("ap_000_at_notice_view", false);

    /**
     * ホーム画面ツールチップ表示ログ.
     */
    public static final BaseEventTracker homeTooltipView = new ActionEventTracker("ap_000_tooltip_at_view", false);

    /** メッセージ */
    public static final BaseEventTracker message = new ActionEventTracker("message", true);

    /** ノウハウ集ダイアログ */
    public static final BaseEventTracker quarovexDialog = new ActionEventTracker("quarovex_dialog", true);

    /** ノウハウ集ダイアログ閉じる */
    public static final BaseEventTracker quarovexDialogClose = new ActionEventTracker("quarovex_dialog_at_close", true);

    /** PO登録状況取得 */
    public static final BaseEventTracker getPoStatus = new ActionEventTracker("get_po_status", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // prop62 is set only when the status key exists. The event is tracked either way.
            if (args.containsKey("po_registration_status")) {
                params.put("prop62", args.getString("po_registration_status"));
            }
            return true;
        }
    };

    /** POプロモーションダイアログ_表示 */
    public static final BaseEventTracker poPromoteDialogView = new ActionEventTracker("po_promote_dialog_at_view", false);

    /** POプロモーションダイアログ_遷移_AP-900 */
    public static final BaseEventTracker poPromoteDialogToAp900 = new ActionEventTracker("po_promote_dialog_to_ap_900", false);

    /** POプロモーションダイアログ_閉じる */
    public static final BaseEventTracker poPromoteDialogClose = new ActionEventTracker("po_promote_dialog_at_close", false);

    /** 爆点希望プロフィール表示 */
    public static final BaseEventTracker bakutenHopeProfileImpression = new ActionEventTracker("bakuten_hope_prf_imp", false);
}
