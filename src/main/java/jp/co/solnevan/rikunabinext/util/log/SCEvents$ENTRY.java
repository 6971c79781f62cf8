package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class SCEvents$ENTRY {

    @NonNull
    public static final BaseEventTracker entrySp800PageView =
            new PageViewEventTracker("sp_800") {
                @Override
                public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle) {
                    // The category is derived from the two bundle values. prop56 is skipped when
                    // the result is null or empty, so no empty category is sent.
                    String category = SCLog.getEntryCategory(bundle.getString("torvano_add_flg"),
                            bundle.getString("apply_welcome_category_code"));
                    if(!TextUtils.isEmpty(category)) {
                        map.put("prop56", category);
                    }
                    // eVar142(ワンタップエントリーを行った場合)
                    String oneTapFmOpen = bundle.getString("one_tap_fm_open");
                    // eVar142 is only set when the one-tap flag is present and non-empty.
                    if (!TextUtils.isEmpty(oneTapFmOpen)) {
                        map.put("eVar142", oneTapFmOpen);
                    }
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker entryN5MessagePageView =
            new PageViewEventTracker("sp_n5_message")
            {
                @Override
                public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                {
                    // eVar46 is put unconditionally, so a missing id gives null.
                    map.put("eVar46", bundle.getString("id"));
                    // eVar142(ワンタップエントリーを行った場合)
                    String oneTapFmOpen = bundle.getString("one_tap_fm_open");
                    if (!TextUtils.isEmpty(oneTapFmOpen)) {
                        map.put("eVar142", oneTapFmOpen);
                    }
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker entrySp801PageView =
            new PageViewEventTracker("sp_801")
            {
                @Override
                public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                {
                    // The completion page counts event42 and records the job id in eVar47.
                    map.put("events", "event42");
                    map.put("eVar47", bundle.getString("id"));
                    String category = SCLog.getEntryCategory(bundle.getString("torvano_add_flg"),
                            bundle.getString("apply_welcome_category_code"));
                    if(!TextUtils.isEmpty(category)) {
                        map.put("prop56", category);
                    }
                    // eVar133(累計閲覧件数を記録する)
                    map.put("eVar133", bundle.getString("total_view_count"));

                    // eVar142(ワンタップエントリーを行った場合)
                    String oneTapFmComplete = bundle.getString("one_tap_fm_complete");
                    // Here the completion flag one_tap_fm_complete feeds eVar142, where sp_800 and
                    // sp_n5_message read one_tap_fm_open.
                    if (!TextUtils.isEmpty(oneTapFmComplete)) {
                        map.put("eVar142", oneTapFmComplete);
                    }
                    // eVar143(エントリー残り日数)
                    if (bundle.containsKey("entry_remaining_days")) {
                        // containsKey only checks that the key exists. The value then gets an A_
                        // prefix, so "3" becomes "A_3".
                        map.put("eVar143", "A_" + bundle.getString("entry_remaining_days"));
                    }
                    // eVar144(エントリー残り項目数)
                    if (bundle.containsKey("entry_remaining_items")) {
                        // Unlike eVar143, the remaining item count is sent without a prefix.
                        map.put("eVar144", bundle.getString("entry_remaining_items"));
                    }
                    return true;
                }
            };

    @NonNull
    public static final BaseEventTracker entryPurchase =
            new ActionEventTracker("purchase", false) {
                @Override
                public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle) {
                    map.put("events", "purchase");
                    // The two-argument getString falls back to "" when id is missing or null, so
                    // purchaseid is never null.
                    map.put("purchaseid", bundle.getString("id", ""));
                    return true;
                }
            };
}
