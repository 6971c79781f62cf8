package app.overlay;

import android.app.Activity;
import android.app.Application;

import org.json.JSONArray;

import java.lang.ref.Reference;

import app.listener.ErrorPageListener;

/**
 * Shows the in-app messages: the web view that renders them, the activity they show over (activityRef) and the
 * overlay while shown. focusable and crossDisplay are worked out from each response's messages.
 */
public final class MessageProcessor {
    private final OverlayView webView;
    public Reference<Activity> activityRef;
    public OverlayController overlay;
    public boolean focusable;
    public boolean crossDisplay;
    /** The areas of the view that take touches, as the script last reported them. */
    public JSONArray touchableRegions;

    public MessageProcessor(Application application) {
        this.webView = new OverlayView(application, this);
    }

    /** The settings the plugin attached this processor with. */
    public ErrorPageListener settings;

    public MessageProcessor(Application application, ErrorPageListener settings) {
        this(application);
        this.settings = settings;
    }

    /** True while the plugin resets the session; the reset clears it again. */
    public boolean resetting;

    public final OverlayView getOverlayView() {
        return webView;
    }

    public final void setResetting(boolean resetting) {
        this.resetting = resetting;
    }

    /** Loads the overlay page at url (a preview, say); null reloads the page shown, starting it afresh. */
    public final void loadOverlay(String url) {
        webView.setState(app.action.LoadState.LOADING);
        if (url != null) {
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
    }

    public final void updateTouchableRegions(JSONArray regions) {
        this.touchableRegions = regions;
    }

    /** Shows the web view over the activity, unless it already is. */
    public final void showOverlay(Activity activity) {
        if (overlay == null) {
            overlay = new OverlayController(activity, webView);
        }
    }
}
