/*
 * Tracks a page view through Adobe Mobile Analytics and uses the event name as the page name.
 * Under the SCLog lock that ActionEventTracker also uses, shouldTrack moves the current page into
 * the previous-page slot and stores the new page. It then adds prop24 and prop25 when their
 * sources are non-empty and clears the last action. canTrack is asked only afterwards, so the page
 * state moves even when tracking is refused.
 */
package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.adobe.mobile.Analytics;

import java.util.HashMap;
import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public class PageViewEventTracker extends BaseEventTracker {
    public PageViewEventTracker(String analysisEventName) {
        super(analysisEventName);
    }

    @Override
    @CallSuper
    public boolean shouldTrack(Context context, Map<String, Object> data, MemberDto memberData, Bundle extraData) {
        String pageName = this.eventName;
        synchronized (SCLog.class) {
            // The page shown so far becomes the previous page
            SCLog.previousPage = SCLog.currentPage;
            SCLog.currentPage = pageName;
            if (!TextUtils.isEmpty(SCLog.previousPage)) {
                data.put("prop24", SCLog.previousPage);
            }
            if (!TextUtils.isEmpty(SCLog.pageDetail)) {
                // For example, page "detail" with page detail "abc" gives prop25 "detail:abc".
                data.put("prop25", SCLog.currentPage + ":" + SCLog.pageDetail);
            }
            SCLog.setLastAction(null);
        }
        return canTrack(context, data, memberData, extraData);
    }

    @Override
    public void sendProperties(Map<String, Object> data) {
        String pageName = this.eventName;
        HashMap<String, Object> copy = new HashMap<>(data);
        Analytics.trackState(pageName, copy);
    }

    public boolean canTrack(Context context, Map<String, Object> data, MemberDto memberData, Bundle extraData) {
        return true;
    }
}
