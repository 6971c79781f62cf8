/*
 * PageState that carries the URL of a link to open; the URL is fixed at construction.
 */
package app.webview2;

import state.PageState;

public final class OpenLinkEvent extends PageState {

    public final String url;

    public OpenLinkEvent(String url) {
        this.url = url;
    }
}
