/*
 * Exposes one shared ResultCallback, built with 0, as a constant.
 */
package app.image;

import app.account.ResultCallback;

public interface QuataToDialog {
    public static final ResultCallback DEFAULT_CALLBACK = new ResultCallback(0);
}
