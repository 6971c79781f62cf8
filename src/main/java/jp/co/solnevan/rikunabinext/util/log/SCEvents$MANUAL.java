package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class SCEvents$MANUAL {
    /**
     * The name comes from "action_name", and every call counts as event22. eVar39 is set only when
     * "id" is present, unlike the other add actions, which always put it.
     */
    public static final BaseEventTracker manualActionNameAction = new ActionEventTracker(
            null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map,
                                MemberDto member, Bundle params) {
            this.eventName = params.getString("action_name");
            map.put("events", "event22");
            if(params.containsKey("id")) {
                map.put("eVar39", params.getString("id"));
            }
            return true;
        }
    };

    /**
     * 気になるダイアログの自動表示
     */
    public static final BaseEventTracker kentoDialogAutoAction = new ActionEventTracker(
            null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map,
                                MemberDto member, Bundle params) {
            this.eventName = "kento_dialog_auto";
            return true;
        }
    };

    /**
     * 気になるダイアログを閉じる
     */
    public static final BaseEventTracker kentoDialogAtCloseAction = new ActionEventTracker(
            null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map,
                                MemberDto member, Bundle params) {
            this.eventName = "kento_dialog_at_close";
            return true;
        }
    };

    /**
     * Same name source as manualActionNameAction, but it adds no event and no id.
     */
    public static final BaseEventTracker manualActionNameAction2 = new ActionEventTracker(
            null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map,
                                MemberDto member, Bundle params) {
            this.eventName = params.getString("action_name");
            return true;
        }
    };

}
