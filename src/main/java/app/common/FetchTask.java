package app.common;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

/**
 * The auth-first request of a CommonFragmentActivity (its status PROCESSING): a screen that must
 * know the login before it is used gets the login screen, opened on the UI thread. Its result
 * (request 3100) completes the request in handleActivityResult. The activity flags a running task
 * cancelled when the screen changes or pauses; a cancelled task opens nothing.
 */
public final class FetchTask implements Runnable {

    public final CommonFragmentActivity activity;

    public volatile boolean cancelled;

    /** The screen's isForcedFetch: it asked even though it may have asked before. */
    public boolean forceRefresh;

    public FetchTask(CommonFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(() -> {
            if (!this.cancelled && this.activity.isAvailable()) {
                this.activity.startLogin();
            }
        });
    }
}
