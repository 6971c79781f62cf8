package app.webview2;

import android.content.Intent;

/**
 * Starts the screen that an intent names, the way its implementation moves on from the current one.
 */
public interface Navigable {

    void launch(Intent intent);
}
