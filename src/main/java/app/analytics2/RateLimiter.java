/*
 * Holds rate-limiting state: a count, a window start taken at construction time, fixed limits of
 * 200 and 60000 ms, and a Handler.
 */
package app.analytics2;

import android.os.Handler;

public final class RateLimiter {

    public final int maxCount = 200;
    public final long windowMillis = 60000;
    public final Handler handler;

    public long windowStart = System.currentTimeMillis();
    public int count;

    public RateLimiter(Handler handler) {
        this.handler = handler;
    }
}
