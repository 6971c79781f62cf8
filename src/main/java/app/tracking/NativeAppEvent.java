/*
 * App lifecycle events with lowercase snake_case names. Each name uses only characters allowed by
 * EventNameRules' pattern and has no leading underscore, so none draws the name-rule warning in
 * track.
 */
package app.tracking;

public enum NativeAppEvent implements EventName {
    NativeAppInstall("native_app_install"),
    NativeAppUpdate("native_app_update"),
    NativeAppOpen("native_app_open"),
    NativeAppForeground("native_app_foreground"),
    NativeAppBackground("native_app_background"),
    NativeAppRenewVisitorId("native_app_renew_visitor_id");
    
    public final String value;

    NativeAppEvent(String str) {
        this.value = str;
    }

    @Override // app.tracking.EventName
    public String getValue() {
        return this.value;
    }
}
