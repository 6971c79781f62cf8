/*
 * A single Callable that covers three unrelated jobs, chosen by kind. Kind 0 returns the hub's
 * snapshot field. Kind 1 trims a Helper and rebuilds it when needed. Any other kind wraps a
 * ConfigHolder's payload in a new t6_2. A target of the wrong type fails with ClassCastException.
 */
package app.callbacks;

import com.google.android.gms.internal.measurement.t6_2;
import measurement.ConfigHolder;
import storage.Helper;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final int kind;
    public final Object target;

    public ResultCallable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object call() throws IOException {
        int i = this.kind;
        if (i == 0) {
            return ((EventHub) this.target).snapshot;
        }
        if (i == 1) {
            Helper helper = (Helper) this.target;
            // Trimming and rebuilding run under the helper's monitor, so both are one step for
            // code that synchronizes on it. When writer is null, nothing happens and null is
            // returned.
            synchronized (helper) {
                if (((Helper) this.target).writer != null) {
                    ((Helper) this.target).trim();
                    // opCount is reset to zero only after a rebuild, not after a trim alone.
                    if (((Helper) this.target).needsRebuild()) {
                        ((Helper) this.target).rebuild();
                        ((Helper) this.target).opCount = 0;
                    }
                }
            }
            return null;
        }
        ConfigHolder holder = (ConfigHolder) this.target;
        return new t6_2(holder.payload);
    }
}
