/*
 * Mutable holder of analytics settings and session values, read and written directly through
 * public fields with no locking. privacyStatus starts at PrivacyDefaults.DEFAULT_PRIVACY, and
 * contextData is a raw map whose reference is fixed while its entries can change.
 */
package app.analytics;

import com.adobe.marketing.mobile.MobilePrivacyStatus;

import java.util.HashMap;

public final class AnalyticsState {
    public String server;
    public long lastTimestamp;
    public boolean enabled;
    public boolean offline;
    public int batchLimit;
    public int launchCount;
    public boolean backdate;
    public boolean debug;
    public String clientId;
    public String reportIds;
    public String visitorId;
    public String customerId;
    public String regionHint;
    public String profileBlob;
    public String appVersion;
    public long lastHitTimestamp;
    public long sessionStart;
    public MobilePrivacyStatus privacyStatus = PrivacyDefaults.DEFAULT_PRIVACY;
    public final HashMap contextData = new HashMap();

    /**
     * True only when d_2.u returns false for both reportIds and server.
     */
    public final boolean isConfigured() {
        return !com.bumptech.glide.d_2.u(this.reportIds) && !com.bumptech.glide.d_2.u(this.server);
    }
}
