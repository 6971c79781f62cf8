package app.webview2;

import v1.Event;

/**
 * Event carrying a URL. The URL is fixed at construction.
 */
public final class OpenLinkEvent extends Event {

    public final String url;

    public OpenLinkEvent(String url) {
        this.url = url;
    }
}
