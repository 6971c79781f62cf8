package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * ホーム画面のアラート関連.
 */
public final class SCEvents$HOME_ALERT {
    /**
     * アラート_アクション_dismiss.<br>
     * <br>
     * @bundleParam "action_name" イベント名
     */
    public static final BaseEventTracker aldeRaDismiss = new ActionEventTracker(null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // The event name is taken from "action_name" on every call, replacing the previous
            // one. aldeRaAction below does the same and differs only in its second constructor
            // argument.
            eventName = args.getString("action_name");
            return true;
        }
    };

    /**
     * アラート_クリック_実行.<br>
     * <br>
     * @bundleParam "action_name" イベント名
     */
    public static final BaseEventTracker aldeRaAction = new ActionEventTracker(null, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            eventName = args.getString("action_name");
            return true;
        }
    };

    /** アラート_クリック_閉じる.*/
    public static final BaseEventTracker aldeRaClose = new ActionEventTracker("AldeRa_close", false);

    /** アラート_クリック_なびてき.*/
    public static final BaseEventTracker aldeRaNabiteki = new ActionEventTracker("AldeRa_nabiteki", false);

    /** アラート_クリック_なびてき登録.*/
    public static final BaseEventTracker aldeRaToSpNabitekiRegister = new ActionEventTracker("AldeRa_to_sp_nabiteki_register", true);

    /** なびてき登録 */
    public static final BaseEventTracker spNabitekiRegisterView = new PageViewEventTracker("sp_nabiteki_register");

    /** なびてき登録完了 */
    public static final BaseEventTracker spNabitekiCompleteView = new PageViewEventTracker("sp_nabiteki_complete");

    /**
     * アラート_クリック_アラートから実行（詳細はパラメータにて設定）.<br>
     * <br>
     * @bundleParam "home_alert_sp_id" 遷移先コード
     */
    public static final BaseEventTracker aldeRaToSpId = new ActionEventTracker(null, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                Bundle args) {
            // The id is appended with no separator. For example, "12" gives
            // "AldeRa_to_sp_ID12", and a missing id gives "AldeRa_to_sp_IDnull".
            eventName = new StringBuilder("AldeRa_to_sp_ID").append(args.getString("home_alert_sp_id")).toString();
            return true;
        }
    };
}
