/*
 * Host that gives a Context and handles URL requests, opening and closing.
 */
package app.webview2;

import android.content.Context;

/**
 * Implementations supply the Context and act on URL requests, URL opening and close calls.
 */
public interface WebHost {

    Context getContext();

    void onUrlRequested(String url);

    void openUrl(String url);

    void close();
}
