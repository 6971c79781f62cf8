package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * キニナルデッドライン系ログ
 */
public class SCEvents$DEADLINE_TORVANO {

    @NonNull
    public static final BaseEventTracker deadlineFavoritePageView =
            new PageViewEventTracker("ap_dead_favorite");

    @NonNull
    public static final BaseEventTracker deadlineFavoriteToJob =
            new ActionEventTracker("ap_dead_favorite_to_job", true);

    /**
     * This uses the same event22 and eVar39 pairing as the draft list; only the action name
     * differs.
     */
    @NonNull
    public static final BaseEventTracker deadlineFavoriteKentoAdd =
            new ActionEventTracker("ap_dead_favorite_at_kento_add", false)
            {
                @Override
                public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                {
                    map.put("events", "event22");
                    // There is no containsKey guard here, unlike HISTORY.DRAFT, so a missing id
                    // still puts eVar39 with a null value.
                    map.put("eVar39", bundle.getString("id"));
                    return true;
                }
            };
    @NonNull
    public static final BaseEventTracker deadlineFavoriteKentoRemove =
            new ActionEventTracker("ap_dead_favorite_at_kento_rmv", false)
            {
                @Override
                public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                {
                    // Removal pairs event23 with eVar40, mirroring the add tracker above.
                    map.put("events", "event23");
                    map.put("eVar40", bundle.getString("id"));
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker deadlineFavoriteToAppForm =
            new ActionEventTracker("ap_dead_favorite_to_appForm", true);

}
