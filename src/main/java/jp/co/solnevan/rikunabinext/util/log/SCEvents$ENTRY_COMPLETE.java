package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * These trackers cover the sp_801 dialogs. Names follow sp_801_dialog_[variant]_at_ or _to_, and
 * only the C-dialog appForm links add a map entry.
 */
public final class SCEvents$ENTRY_COMPLETE {

    /**
     * The views, closes and links below only pass a fixed name and add nothing to the map.
     */
    @NonNull
    public static final BaseEventTracker dialogView =
            new ActionEventTracker("sp_801_dialog_at_view", false);

    /**
     * The action name is null at construction and is read from action_name on every call instead.
     */
    @NonNull
    public static final BaseEventTracker dialogActionName =
            /**
             * 指定されたアクション名
             */
            new ActionEventTracker(null, true)
            {
                @Override
                public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                {
                    // The name is written to eventName2 on this single shared instance. It stays
                    // there until the next call replaces it, and a missing key leaves it null.
                    eventName2 = bundle.getString("action_name");
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker dialogClose =
            new ActionEventTracker("sp_801_dialog_at_close", false);

    @NonNull
    public static final BaseEventTracker dialogBView =
            new ActionEventTracker("sp_801_dialog_B_at_view", false);

    @NonNull
    public static final BaseEventTracker dialogBToDraft =
            new ActionEventTracker("sp_801_dialog_B_to_draft", false);

    @NonNull
    public static final BaseEventTracker dialogBToAp301 =
            new ActionEventTracker("sp_801_dialog_B_to_ap_301", false);

    @NonNull
    public static final BaseEventTracker dialogBToAp103 =
            new ActionEventTracker("sp_801_dialog_B_to_ap_103", false);

    @NonNull
    public static final BaseEventTracker dialogBToIntention =
            new ActionEventTracker("sp_801_dialog_B_to_intention", false);

    @NonNull
    public static final BaseEventTracker dialogBToApHistory =
            new ActionEventTracker("sp_801_dialog_B_to_ap_history", false);

    @NonNull
    public static final BaseEventTracker dialogBToAp000 =
            new ActionEventTracker("sp_801_dialog_B_to_ap_000", false);

    @NonNull
    public static final BaseEventTracker dialogBClose =
            new ActionEventTracker("sp_801_dialog_B_at_close", false);

    @NonNull
    public static final BaseEventTracker dialogCView =
            new ActionEventTracker("sp_801_dialog_C_at_view", false);

    /**
     * The C-dialog to_job links carry no event; only the matching to_appForm links below set
     * event21.
     */
    @NonNull
    public static final BaseEventTracker dialogCDraftToJob =
            new ActionEventTracker("sp_801_dialog_C_draft_to_job", false);

    @NonNull
    public static final BaseEventTracker dialogCAp301ToJob =
            new ActionEventTracker("sp_801_dialog_C_ap_301_to_job", false);

    @NonNull
    public static final BaseEventTracker dialogCAp103ToJob =
            new ActionEventTracker("sp_801_dialog_C_ap_103_to_job", false);

    @NonNull
    public static final BaseEventTracker dialogCIntentionToJob =
            new ActionEventTracker("sp_801_dialog_C_intention_to_job", false);

    @NonNull
    public static final BaseEventTracker dialogCApHistoryToJob =
            new ActionEventTracker("sp_801_dialog_C_ap_history_to_job", false);

    @NonNull
    public static final BaseEventTracker dialogCDraftToAppForm =
            new ActionEventTracker("sp_801_dialog_C_draft_to_appForm", false)
            {
                @Override
                public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                {
                    // Moving from the C dialog to the application form counts event21. The four
                    // trackers below repeat this and must stay in step.
                    map.put("events", "event21");
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker dialogCAp301ToAppForm =
            new ActionEventTracker("sp_801_dialog_C_ap_301_to_appForm", false)
            {
                @Override
                public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                {
                    map.put("events", "event21");
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker dialogCAp103ToAppForm =
            new ActionEventTracker("sp_801_dialog_C_ap_103_to_appForm", false)
            {
                @Override
                public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                {
                    map.put("events", "event21");
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker dialogCIntentionToAppForm =
            new ActionEventTracker("sp_801_dialog_C_intention_to_appForm", false)
            {
                @Override
                public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                {
                    map.put("events", "event21");
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker dialogCApHistoryToAppForm =
            new ActionEventTracker("sp_801_dialog_C_ap_history_to_appForm", false)
            {
                @Override
                public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                {
                    map.put("events", "event21");
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker dialogCToDraft =
            new ActionEventTracker("sp_801_dialog_C_to_draft", false);

    @NonNull
    public static final BaseEventTracker dialogCToAp301 =
            new ActionEventTracker("sp_801_dialog_C_to_ap_301", false);

    @NonNull
    public static final BaseEventTracker dialogCToAp103 =
            new ActionEventTracker("sp_801_dialog_C_to_ap_103", false);

    @NonNull
    public static final BaseEventTracker dialogCToIntention =
            new ActionEventTracker("sp_801_dialog_C_to_intention", false);

    @NonNull
    public static final BaseEventTracker dialogCToApHistory =
            new ActionEventTracker("sp_801_dialog_C_to_ap_history", false);

    public static final BaseEventTracker dialogCCloseAction =
            new ActionEventTracker("sp_801_dialog_C_at_close", false);
}
