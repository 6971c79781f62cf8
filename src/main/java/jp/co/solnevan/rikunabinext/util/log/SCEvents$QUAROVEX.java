package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 転職ノウハウ
 */
public final class SCEvents$QUAROVEX {
    /**
     * 転職ノウハウトップ
     */
    public static final BaseEventTracker quarovexPage = new PageViewEventTracker(
            "sp_quarovex");
    /**
     * 転職ノウハウコンテンツ
     */
    public static final BaseEventTracker quarovexContentPage = new PageViewEventTracker(
            "sp_quarovex_content") {
        // Only canTrack is overridden, so the fixed page name stays. prop14 is always put; when
        // "url_quarovex" is missing its value is null.
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
            map.put("prop14", params.getString("url_quarovex"));
            return true;
        }
    };
}
