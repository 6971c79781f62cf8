/*
 * Reports a page view to Adobe Analytics, naming the page by the inherited key. shouldTrack
 * advances the page state shared in TrackingEvents. The current page becomes the previous page,
 * this page becomes current, and any pending lastAction is reported as prop25 and then cleared. As
 * a result, an action persisted by TrackActionTracker is attached only to the next page view.
 * onTrack then sends the page as a "state" event through MobileCore and logs it locally.
 */
package app.tracking2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import app.settings.TrackingEvent;

import app.collect.ValueTransformer;
import app.collect.TransformedMap;

import app.analytics3.AppLogger;

public class TrackPageViewTracker extends TrackingEvent {
    @Override  // app.settings.TrackingEvent
    public boolean shouldTrack(Context context, HashMap contextData, MemberDto member, Bundle arguments) {
        String pageName = this.key;
        synchronized(TrackingEvents.class) {
            // The page shown so far becomes the previous page
            String previousPage = TrackingEvents.currentPage;
            synchronized(TrackingEvents.class) {
                TrackingEvents.previousPage = previousPage;
            }

            synchronized(TrackingEvents.class) {
                TrackingEvents.currentPage = pageName;
            }

            // prop24 is set only when a previous page exists, so the first view after start
            // carries none.
            if(!TextUtils.isEmpty(TrackingEvents.previousPage)) {
                contextData.put("prop24", TrackingEvents.previousPage);
            }

            if(!TextUtils.isEmpty(TrackingEvents.lastAction)) {
                // This uses the new page name. For example, if lastAction is "top:tap" and this
                // page is "detail", prop25 is "detail:top:tap".
                contextData.put("prop25", TrackingEvents.currentPage + ":" + TrackingEvents.lastAction);
            }

            synchronized(TrackingEvents.class) {
                // Clearing the action here means it is reported with exactly one page view.
                TrackingEvents.lastAction = null;
            }
        }

        // Unlike the action tracker, onPrepare runs after the shared props are set, so a subclass
        // can override prop24 and prop25.
        this.onPrepare(contextData, arguments);
        return true;
    }

    @Override  // app.settings.TrackingEvent
    public final void onTrack(HashMap contextData) {
        // Nulls are removed from the caller's map before the string conversion, which cannot
        // handle them.
        contextData.values().removeIf(new NullValueFilter(1));
        String state = this.key;
        TransformedMap stringContextData = new TransformedMap(contextData, new ValueTransformer(new ToStringMapper(1)));
        HashMap eventData = new HashMap<>();
        // A null key is sent as an empty string. The local log below still gets the raw key.
        eventData.put("state", state == null ? "" : state);
        eventData.put("contextdata", stringContextData);
        Event.Builder builder = new Event.Builder("Analytics Track", "com.adobe.eventType.generic.track", "com.adobe.eventSource.requestContent");
        builder.setEventData(eventData);
        MobileCore.dispatchEvent(builder.build());
        // A String in "prop67" is also recorded against the app-start pattern. Other types are
        // ignored.
        Object appStart = contextData.get("prop67");
        if(appStart instanceof String) {
            AppLogger.recordPattern(TrackingConstants.APP_START_PATTERN, ((String)appStart));
        }

        AppLogger.recordTrack(TrackLogType.SC_PV, this.key);
    }

    /**
     * This hook does nothing by default. Subclasses use it to add context from the arguments.
     */
    public void onPrepare(HashMap contextData, Bundle arguments) {
    }

    public TrackPageViewTracker(String name) {
        super(name);
    }
}
