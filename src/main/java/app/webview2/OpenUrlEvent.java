package app.webview2;

import v1.Event;

/**
 * Event carrying a URL to open. The URL is fixed at construction.
 */
public final class OpenUrlEvent extends Event {

    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
