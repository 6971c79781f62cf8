package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 広告
 */
public final class SCEvents$MEDIATION_DETAIL {
    /**
     * 広告求人詳細
     */
    public static final BaseEventTracker ragPage = new PageViewEventTracker("ap_104_rag");

    /**
     * A RAG add counts as event61 with the id in eVar39, not the event22 used by regular adds.
     */
    public static final BaseEventTracker ragKentoAddAction = new ActionEventTracker("ap_104_rag_at_rag_kento_add",
            false) {

        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            map.put("events", "event61");
            map.put("eVar39", params.getString("id"));
            return true;
        }
    };
    /**
     * A RAG removal counts as event62 with the id in eVar40.
     */
    public static final BaseEventTracker ragKentoRemoveAction = new ActionEventTracker(
            "ap_104_rag_at_rag_kento_rmv", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            map.put("events", "event62");
            map.put("eVar40", params.getString("id"));
            return true;
        }
    };

    /**
     * These actions send only their fixed names.
     */
    public static final BaseEventTracker ragJobOverviewAction = new ActionEventTracker("rag_job_overview", false);
    public static final BaseEventTracker ragJobCompanyAction = new ActionEventTracker("rag_job_company", false);
    public static final BaseEventTracker ragJobEntryAction = new ActionEventTracker("rag_job_entry", false);
    public static final BaseEventTracker ragDescriptionAction = new ActionEventTracker("ap_104_rag_at_description", false);

    public static final BaseEventTracker ragDialogViewAction = new ActionEventTracker("ap_104_rag_dialog_at_view", false);

    /**
     * Same map as ragKentoAddAction; only the event name differs.
     */
    public static final BaseEventTracker ragDialogKentoAddAction = new ActionEventTracker("ap_104_rag_dialog_at_rag_kento_add", false) {

        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            map.put("events", "event61");
            map.put("eVar39", params.getString("id"));
            return true;
        }
    };

    public static final BaseEventTracker ragDialogToApplyFormAction = new ActionEventTracker("ap_104_rag_dialog_to_appForm", false);
    public static final BaseEventTracker ragTooltipViewAction = new ActionEventTracker("ap_104_rag_tooltip_at_view", false);

    public static final BaseEventTracker bakutenTensaFormPoAction = new ActionEventTracker(
            "bakuten_tensa_form_po", false);

    /**
     * 未ログイン
     */
    public static final BaseEventTracker bakutenTensaFormNotLoginAction = new ActionEventTracker(
            "bakuten_tensa_form_not_login", false);

    public static final BaseEventTracker bakutenTensaFormNotPoAction = new ActionEventTracker(
            "bakuten_tensa_form_not_po", false);

    /**
     * SP800
     */
    public static class ENTRY_FORM {

        /**
         * prop56 is set only when getTorvanoWelcome returns a non-empty value. TextUtils.isEmpty
         * treats null and "" alike, so both leave prop56 out. A value "x" is sent as "x_rag".
         */
        public static final BaseEventTracker sp800RagPage = new PageViewEventTracker("sp_800_rag") {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                String torvano_welcome = SCLog.getTorvanoWelcome(
                        params.getString("torvano_add_flg"),
                        params.getString("apply_welcome_category_code"));
                if (!TextUtils.isEmpty(torvano_welcome)) {
                    map.put("prop56", torvano_welcome + "_rag");
                }
                return true;
            }
        };

        /**
         * Same prop56 rule as sp800RagPage. eVar47 and eVar133 are always put, with null when "id"
         * or "total_view_count" is missing.
         */
        public static final BaseEventTracker sp801RagPage = new PageViewEventTracker(
                "sp_801_rag") {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map,
                                    MemberDto member, Bundle params) {
                String torvano_welcome = SCLog.getTorvanoWelcome(
                        params.getString("torvano_add_flg"),
                        params.getString("apply_welcome_category_code"));
                if (!TextUtils.isEmpty(torvano_welcome)) {
                    map.put("prop56", torvano_welcome + "_rag");
                }
                map.put("eVar47", params.getString("id"));
                map.put("eVar133", params.getString("total_view_count"));
                return true;
            }
        };
    }
}
