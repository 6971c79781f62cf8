/*
 * Runs on the hub's executor to finish a pending shared state. It finds the SharedStateManager for
 * the resolution type and extension, then replaces the entry at the given version with a SET entry
 * holding the supplied data. It logs the outcome and notifies the hub. Each failure path logs a
 * warning and returns Unit without notifying. The swap holds the manager's monitor, so it is
 * atomic with respect to other code that synchronizes on the same manager.
 */
package app.callbacks;

import com.adobe.marketing.mobile.SharedStateStatus;
import logging.Logger;
import runtime.Unit;
import support.BuilderUtils;

import java.util.Map;
import java.util.concurrent.Callable;

public final class ResolvePendingStateTask implements Callable {
    public final EventHub hub;
    public final ResolutionType resolution;
    public final String extensionName;
    public final int version;
    public final Map data;

    public ResolvePendingStateTask(int i, EventHub eventHub, ResolutionType resolutionType, String str, Map map) {
        this.hub = eventHub;
        this.resolution = resolutionType;
        this.extensionName = str;
        this.version = i;
        this.data = map;
    }

    @Override
    public final Object call() {
        SharedStateManager manager = this.hub.getSharedStateManager(this.resolution, this.extensionName);
        // With no manager there is nothing to update, and the warning is the only effect.
        if (manager == null) {
            Logger.warn("MobileCore", "EventHub",
                    BuilderUtils.appendAndBuild(new StringBuilder("Resolve pending ").append(this.resolution).append(" shared state for extension \"")
                    .append(this.extensionName).append("\" and version "), this.version, " failed - SharedStateManager is null"));
            return Unit.INSTANCE;
        }
        int version = this.version;
        Map data = this.data;
        // Only a state that is still pending gets replaced by the resolved data.
        boolean resolved = false;
        synchronized (manager) {
            SharedStateEntry entry = (SharedStateEntry) manager.states.get(version);
            // An absent version, or one whose status is no longer PENDING, is left unchanged. For
            // example, resolving version 3 twice succeeds the first time and logs the failure
            // warning the second time.
            if (entry != null && entry.status == SharedStateStatus.PENDING) {
                // data can be null, which produces a SET entry without data. The log line below
                // prints null in that case.
                manager.states.put(version, new SharedStateEntry(version, SharedStateStatus.SET, data));
                resolved = true;
            }
        }
        if (!resolved) {
            Logger.warn("MobileCore", "EventHub",
                    BuilderUtils.appendAndBuild(new StringBuilder("Resolve pending ").append(this.resolution).append(" shared state for extension \"")
                    .append(this.extensionName).append("\" and version "), this.version, " failed - SharedStateManager failed"));
            return Unit.INSTANCE;
        }
        StringBuilder builder = new StringBuilder("Resolved pending ").append(this.resolution).append(" shared state for \"")
                .append(this.extensionName).append("\" and version ").append(this.version).append(" with data ");
        Map resolvedData = this.data;
        Logger.info("MobileCore", "EventHub",
                builder.append(resolvedData != null ? com.bumptech.glide.d_2.C(resolvedData) : null).toString());
        // Notification happens after the lock is released and only after a successful swap, so
        // listeners see the new SET entry.
        this.hub.notifySharedStateChange(this.resolution, this.extensionName);
        return Unit.INSTANCE;
    }
}
