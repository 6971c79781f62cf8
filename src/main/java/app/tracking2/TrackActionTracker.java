/*
 * Reports a user action to Adobe Analytics. shouldTrack first lets subclasses fill context through
 * onPrepare. For non-simple actions, it then labels the action with the current page name under a
 * lock on TrackingEvents, and it can store that label as lastAction for the next page view to
 * report. onTrack removes null values, turns the rest into strings, sends a generic track event
 * through MobileCore, and then logs the action locally.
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

public class TrackActionTracker extends TrackingEvent {
    public String action;
    public final boolean persist;
    public final boolean isSimple;

    /**
     * persist decides whether the page-qualified label is kept as lastAction, so the next page
     * view reports it as prop25.
     */
    public TrackActionTracker(String action, boolean persist) {
        super(null);
        this.action = action;
        this.persist = persist;
        this.isSimple = false;
    }

    /**
     * Simple actions skip page labelling entirely, and they never set prop23, prop24 or
     * lastAction.
     */
    public TrackActionTracker(String action) {
        super(null);
        this.action = action;
        this.persist = false;
        this.isSimple = true;
    }

    @Override  // app.settings.TrackingEvent
    public boolean shouldTrack(Context context, HashMap contextData, MemberDto member, Bundle arguments) {
        // onPrepare runs before the labels are written, so any "prop23" or "prop24" a subclass
        // puts in is overwritten for non-simple actions.
        this.onPrepare(context, contextData, arguments);
        if(!this.isSimple) {
            String action = this.action;
            boolean persist = this.persist;
            synchronized(TrackingEvents.class) {
                // The action is reported together with the current page name
                String actionLabel = TrackingEvents.currentPage + ":" + action;
                // For example, current page "top" and action "tap" give "top:tap". A null current
                // page gives "null:tap".
                contextData.put("prop23", actionLabel);
                if(!TextUtils.isEmpty(TrackingEvents.previousPage)) {
                    contextData.put("prop24", TrackingEvents.previousPage);
                }

                if(persist) {
                    // The lock is already held, and Java monitors are reentrant, so this nested
                    // block cannot deadlock.
                    synchronized(TrackingEvents.class) {
                        TrackingEvents.lastAction = actionLabel;
                    }
                }
            }
        }

        // Always returns true.
        return true;
    }

    @Override  // app.settings.TrackingEvent
    public final void onTrack(HashMap contextData) {
        // This mutates the caller's map. Nulls must go before the ToStringMapper step, because it
        // calls toString on each value.
        contextData.values().removeIf(new NullValueFilter(0));
        String action = this.action;
        TransformedMap stringContextData = new TransformedMap(contextData, new ValueTransformer(new ToStringMapper(0)));
        HashMap eventData = new HashMap<>();
        // A null action is sent as an empty string.
        eventData.put("action", action == null ? "" : action);
        eventData.put("contextdata", stringContextData);
        Event.Builder builder = new Event.Builder("Analytics Track", "com.adobe.eventType.generic.track", "com.adobe.eventSource.requestContent");
        builder.setEventData(eventData);
        MobileCore.dispatchEvent(builder.build());
        // A String in "prop67" is also recorded against the app-start pattern. Values of any other
        // type are ignored.
        Object appStart = contextData.get("prop67");
        if(appStart instanceof String) {
            AppLogger.recordPattern(TrackingConstants.APP_START_PATTERN, ((String)appStart));
        }

        // The local log gets the raw action, which may be null.
        AppLogger.recordTrack(TrackLogType.SC_TRACK_ACTION, this.action);
    }

    /**
     * This hook does nothing by default. Subclasses override it to add context entries.
     */
    public void onPrepare(Context context, HashMap contextData, Bundle arguments) {
    }
}
