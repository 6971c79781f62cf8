/*
 * Resolves one pending shared-state version. The holder supplies the hub, the resolution type and
 * the extension name. The incoming map is deep-copied and handed to a ResolvePendingStateTask
 * submitted on the hub's executor. The caller blocks until that task finishes, so the state change
 * itself happens on the executor thread.
 */
package app.callbacks;

import app.dispatch2.MapUtils;
import com.adobe.marketing.mobile.SharedStateResolver;
import logging.Logger;
import measurement.ValueHolder;

import java.util.Map;

public final class PendingStateResolver implements SharedStateResolver {
    public final ValueHolder pendingState;
    public final int version;

    public PendingStateResolver(ValueHolder pendingState, int i) {
        this.pendingState = pendingState;
        this.version = i;
    }

    @Override
    public final void a(Map map) {
        try {
            ValueHolder holder = this.pendingState;
            EventHub eventHub = (EventHub) holder.first;
            ResolutionType resolutionType = (ResolutionType) holder.second;
            String str = holder.key;
            int i = this.version;
            Map map2 = null;
            try {
                // The deep copy keeps later changes by the caller out of the stored state. If
                // copying throws, the state is still resolved, but with null data, and a warning
                // is logged.
                map2 = MapUtils.deepCopy(map, 0);
            } catch (Exception e) {
                Logger.warn("MobileCore", "EventHub", "Resolving pending " + resolutionType + " shared state for extension \"" + str + "\" and version " + i + " with null - Clone failed with exception " + e);
            }
            // get() waits for the task to finish. A failure inside the task arrives here as an
            // ExecutionException and is caught below.
            eventHub.executor().submit(new ResolvePendingStateTask(i, eventHub, resolutionType, str, map2)).get();
        } catch (Throwable thrown) {
            // Every Throwable, including checked ones, leaves this method unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the blocking wait without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
