/*
 * Runs one overlay step on the plugin's processor, chosen by the action code. Action 0 marks the
 * processor as resetting, loads a null overlay and blanks each cookie of the tracking domain. Any
 * other action asks a ready overlay view to handle a page-view change and then clears the
 * resetting mark.
 */
package app.analytics3;

import android.webkit.CookieManager;

import java.util.ArrayList;

import app.request.StringUtils;

import app.log.Logger;

import app.overlay.OverlayView;

public final class OverlayTask implements Runnable {
    public final int action;
    public final InAppMessagingPlugin plugin;

    public OverlayTask(InAppMessagingPlugin plugin, int action) {
        this.action = action;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Only a non-zero action clears this mark again.
                InAppMessagingPlugin.requireProcessor(this.plugin).setResetting(true);
                InAppMessagingPlugin.requireProcessor(this.plugin).loadOverlay((String) null);
                CookieManager instance = CookieManager.getInstance();
                String cookie = instance.getCookie("karte.io");
                if (cookie != null) {
                    // Blank parts and parts without '=' are dropped. For a cookie string "a=1;
                    // b=2", the writes below are "a=" and "b=", each with the domain attribute.
                    Iterable iterable = (Iterable) StringUtils.split(cookie, new String[]{"; "});
                    ArrayList<String> list = new ArrayList<>();
                    for (Object o : iterable) {
                        String s = (String) o;
                        if (!StringUtils.isBlank(s) && StringUtils.contains(s, "=")) {
                            list.add(s);
                        }
                    }
                    // Overwrite each karte.io cookie with an empty value to clear it
                    for (String s : list) {
                        instance.setCookie("karte.io", StringUtils.substringBefore(s, "=").concat("=; Domain=karte.io"));
                    }
                    // Flushes so the cleared cookies reach persistent storage.
                    instance.flush();
                }
                return;
            default:
                OverlayView overlayView = InAppMessagingPlugin.requireProcessor(this.plugin).getOverlayView();
                if (overlayView != null) {
                    // A view that isn't ready is skipped with a debug log, but the resetting mark
                    // is still cleared below.
                    if (!overlayView.isReady()) {
                        Logger.debug("Karte.IAMWebView", "overlay not ready, canceled: handleChangePv()");
                    } else {
                        Logger.debug("Karte.IAMWebView", "handleChangePv()");
                        overlayView.loadUrl("javascript:window.tracker.handleChangePv();");
                    }
                }
                InAppMessagingPlugin.requireProcessor(this.plugin).setResetting(false);
                return;
        }
    }
}
