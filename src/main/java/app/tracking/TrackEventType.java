/*
 * Core tracking events; for "view", track notifies hooks and resets the page-view id.
 */
package app.tracking;

public enum TrackEventType implements EventName {
    View("view"),
    Identify("identify"),
    Attribute("attribute");
    
    public final String value;

    TrackEventType(String str) {
        this.value = str;
    }

    @Override // app.tracking.EventName
    public String getValue() {
        return this.value;
    }
}
