/*
 * Default privacy status, OPT_IN, used to initialize AnalyticsState.privacyStatus.
 */
package app.analytics;

import com.adobe.marketing.mobile.MobilePrivacyStatus;

public abstract class PrivacyDefaults {
    public static final MobilePrivacyStatus DEFAULT_PRIVACY = MobilePrivacyStatus.OPT_IN;
}
