package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 応募来歴系ログ
 */
public final class SCEvents$HISTORY {

    // 一覧表示箇所
    @NonNull
    public static final BaseEventTracker historyPageView = new PageViewEventTracker("ap_history");

    /**
     * The login and register actions pass true as the second argument, like the other to_ links.
     */
    @NonNull
    public static final BaseEventTracker historyAtLogin =
            new ActionEventTracker("ap_history_at_login", true);

    @NonNull
    public static final BaseEventTracker historyAtRegister =
            new ActionEventTracker("ap_history_at_register", true);

    /**
     * The kento trackers here override shouldTrack instead of canTrack. They only put the id when
     * the bundle contains it.
     */
    public static final class DRAFT {
        /**
         * 応募来歴 : draft
         */
        @NonNull
        public static final BaseEventTracker draftSaved =
                new ActionEventTracker("draft", false);

        /**
         * for 応募来歴の draft
         */
        @NonNull
        public static final BaseEventTracker draftToJob =
                new ActionEventTracker("draft_to_job", true) ;

        @NonNull
        public static final BaseEventTracker draftKentoAdd =
                new ActionEventTracker("draft_at_kento_add", false)
                {
                    // The entries are put before the base shouldTrack result is returned, so they
                    // are in the map whatever that result is.
                    @Override
                    public boolean shouldTrack(Context context, final Map<String, Object> map,
                                               @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        map.put("events", "event22");
                        // Without an id key, eVar39 is left out rather than put as null.
                        if(bundle.containsKey("id"))
                        {
                            map.put("eVar39", bundle.getString("id"));
                        }
                        return super.shouldTrack(context, map, memberDto, bundle);
                    }
                };

        @NonNull
        public static final BaseEventTracker draftKentoRemove =
                new ActionEventTracker("draft_at_kento_rmv", false)
                {
                    @Override
                    public boolean shouldTrack(Context context, final Map<String, Object> map,
                                               @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        // Removal pairs event23 with eVar40, the same codes the deadline lists
                        // use.
                        map.put("events", "event23");

                        if(bundle.containsKey("id"))
                        {
                            map.put("eVar40", bundle.getString("id"));
                        }
                        return super.shouldTrack(context, map, memberDto, bundle);
                    }
                };

        /**
         * for 応募来歴の draft
         */
        @NonNull
        public static final BaseEventTracker draftToAppForm =
                new ActionEventTracker("ap_history_draft_to_appForm", true);
    }

    /**
     * Here the id is put without a containsKey check, unlike DRAFT, so a missing id gives a null
     * eVar39 or eVar40.
     */
    public static final class VIEWED {
        /**
         * 応募来歴 : 来歴表示時
         */
        @NonNull
        public static final BaseEventTracker viewedHistory =
                new ActionEventTracker("history", false);

        /**
         * for 応募来歴の来歴
         */
        @NonNull
        public static final BaseEventTracker viewedToJob =
                new ActionEventTracker("history_to_job", true);

        /**
         * 来歴一覧 → ap_104 交流ページ
         */
        @NonNull
        public static final BaseEventTracker viewedTo104Rag =
                new ActionEventTracker("history_to_ap_104_rag", true) ;

        /**
         * for 応募来歴の来歴
         */
        @NonNull
        public static final BaseEventTracker viewedKentoAdd =
                new ActionEventTracker("history_at_kento_add", false){
                    @Override
                    public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                               @Nullable final MemberDto memberDto, final Bundle bundle)
                    {
                        // Adding from the history list uses event22 with eVar39. The map is filled
                        // before delegating to the base shouldTrack.
                        map.put( "events", "event22" );
                        map.put( "eVar39", bundle.getString( "id" ) );
                        return super.shouldTrack( context, map, memberDto, bundle );
                    }
                };

        /**
         * for 応募来歴の来歴
         */
        @NonNull
        public static final BaseEventTracker viewedKentoRemove =
                new ActionEventTracker("history_at_kento_rmv", false)
                {
                    @Override
                    public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                               @Nullable final MemberDto memberDto, final Bundle bundle)
                    {
                        // Removal pairs event23 with eVar40.
                        map.put( "events", "event23" );
                        map.put( "eVar40", bundle.getString( "id" ) );
                        return super.shouldTrack( context, map, memberDto, bundle );
                    }
                };

        /**
         * 交流エントリー一覧 - 件名_for 交流のキニナルリスト追加
         */
        @NonNull
        public static final BaseEventTracker viewedRagKentoAdd =
                new ActionEventTracker("history_at_rag_kento_add", false){
                    @Override
                    public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                               @Nullable final MemberDto memberDto, final Bundle bundle)
                    {
                        // The rag add counts event61 instead of event22, but keeps eVar39 for the
                        // id. Changing one code here does not change the plain history add.
                        map.put( "events", "event61" );
                        map.put( "eVar39", bundle.getString( "id" ) );
                        return super.shouldTrack( context, map, memberDto, bundle );
                    }
                };

        /**
         * 交流エントリー一覧 - 件名_for 交流のキニナルリスト解除
         */
        @NonNull
        public static final BaseEventTracker viewedRagKentoRemove =
                new ActionEventTracker("history_at_rag_kento_rmv", false)
                {
                    @Override
                    public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                               @Nullable final MemberDto memberDto, final Bundle bundle)
                    {
                        // The rag removal counts event62 with eVar40, mirroring event61 above.
                        map.put( "events", "event62" );
                        map.put( "eVar40", bundle.getString( "id" ) );
                        return super.shouldTrack( context, map, memberDto, bundle );
                    }
                };

        /**
         * for 応募来歴の来歴
         */
        @NonNull
        public static final BaseEventTracker viewedToAppForm =
                new ActionEventTracker("ap_history_history_to_appForm", true);

        /**
         * for 応募履歴一覧 → SP800
         */
        @NonNull
        public static final BaseEventTracker viewedToSp800Rag =
                new ActionEventTracker("history_to_sp_800_rag", true);

    }

    /**
     * These pass only fixed names and add nothing to the map.
     */
    public static final class ENTERED {

        /**
         * 応募済み表示時
         */
        @NonNull
        public static final BaseEventTracker enteredApplied =
                new ActionEventTracker("applied", false);

        /**
         * 応募済み → 求人
         */
        @NonNull
        public static final BaseEventTracker enteredAppliedToJob =
                new ActionEventTracker("applied_to_job", true);

        /**
         * 応募来歴 → ap_802
         */
        @NonNull
        public static final BaseEventTracker enteredApHistoryToAp802 =
                new ActionEventTracker("ap_history_to_ap_802", true);

        /**
         * 応募済み → 交流
         */
        @NonNull
        public static final BaseEventTracker enteredAppliedToAppliedRag =
                new ActionEventTracker("applied_to_applied_rag", true);

    }

}
