// Stand-in for the KARTE SDK's view event (io.karte.android.tracking.ViewEvent), which no registry here serves:
// NOT the real SDK. Holds a screen view: its name, id, title and extra values.
package io.karte.android.tracking;

import java.util.Map;

public final class ViewEvent extends Event {
    public final String viewName;
    public final String viewId;
    public final String title;

    public ViewEvent(String viewName, String viewId, String title, Map<String, ?> values) {
        super("view", values);
        this.viewName = viewName;
        this.viewId = viewId;
        this.title = title;
    }
}
