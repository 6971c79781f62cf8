/*
 * Tracks a user action through Adobe Mobile Analytics. First shouldTrack calls canTrack, which
 * subclasses may override. Unless skipSCLog is set, it then writes the action into the data map as
 * prop23, prefixed with SCLog's current page. It adds prop24 from the previous page when that page
 * is non-empty. If logToSC is set, it records the same string as SCLog's last action. After that,
 * sendProperties sends a copy of the map with trackAction under the action name.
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

public class ActionEventTracker extends BaseEventTracker {
    public String actionName;
    /** The page an action was taken on, as given by the caller's "page_name" extra. */
    public String pageName;
    public boolean skipSCLog = false;
    public boolean logToSC = true;

    public ActionEventTracker(String actionName, boolean logToSC) {
        // No event name reaches the base class; the action name is kept in this class's own field.
        super((String) null);
        this.actionName = actionName;
        this.logToSC = logToSC;
        this.skipSCLog = false;
    }

    public ActionEventTracker(String actionName, boolean logToSC, boolean skipSCLog) {
        super((String) null);
        this.actionName = actionName;
        this.logToSC = logToSC;
        this.skipSCLog = skipSCLog;
    }

    @Override
    @CallSuper
    public boolean shouldTrack(Context context, Map<String, Object> data, MemberDto memberData, Bundle extraData) {
        if (!canTrack(context, data, memberData, extraData)) {
            return false;
        }
        if (!this.skipSCLog) {
            String action = this.actionName;
            boolean shouldLog = this.logToSC;
            // PageViewEventTracker updates the same page fields under this lock, so the current
            // page, the previous page and the last action are read as one consistent state.
            synchronized (SCLog.class) {
                // The action is reported as "<current page>:<action>"
                String pageAction = SCLog.currentPage + ":" + action;
                data.put("prop23", pageAction);
                if (!TextUtils.isEmpty(SCLog.previousPage)) {
                    data.put("prop24", SCLog.previousPage);
                }
                if (shouldLog) {
                    SCLog.setLastAction(pageAction);
                }
            }
        }
        return true;
    }

    @Override
    public void sendProperties(Map<String, Object> data) {
        String action = this.actionName;
        // The SDK gets its own HashMap instance, separate from the caller's map.
        HashMap<String, Object> copy = new HashMap<>(data);
        Analytics.trackAction(action, copy);
    }

    public boolean canTrack(Context context, Map<String, Object> data, MemberDto memberData, Bundle extraData) {
        return true;
    }
}
