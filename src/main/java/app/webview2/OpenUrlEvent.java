/*
 * PageState that carries a URL to open, set once in the constructor.
 */
package app.webview2;

import state.PageState;

public final class OpenUrlEvent extends PageState {

    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
