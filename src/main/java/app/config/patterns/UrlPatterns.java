/*
 * Holds the rule sets that routeRequest in RouteWebViewClient walks to decide whether a URL
 * becomes an ExternalPage; each field builds its value from the matching UrlPatternConfig
 * initializer on first getValue() and reuses it afterwards.
 */
package app.config.patterns;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lazily created URL rules used by the WebView request interceptor.
 */
public abstract class UrlPatterns {

    public static final Lazy exemptUrlPatterns = LazyKt.lazy(UrlPatternConfig.exemptUrlPatterns);
    public static final Lazy blockedUrlPatterns = LazyKt.lazy(UrlPatternConfig.blockedUrlPatterns);
    public static final Lazy browserUrlPatterns = LazyKt.lazy(UrlPatternConfig.browserUrlPatterns);
    public static final Lazy mainSitePatterns = LazyKt.lazy(UrlPatternConfig.mainSitePatterns);
    public static final Lazy externalUrlPatterns = LazyKt.lazy(UrlPatternConfig.externalUrlPatterns);
    public static final Lazy externalHostPatterns = LazyKt.lazy(UrlPatternConfig.externalHostPatterns);
    public static final Lazy appLinkPatterns = LazyKt.lazy(UrlPatternConfig.appLinkPatterns);
    /**
     * Unlike its neighbours this holds a single host string, compared for equality with the URL
     * host rather than matched as a pattern.
     */
    public static final Lazy primaryHost = LazyKt.lazy(UrlPatternConfig.primaryHost);
    public static final Lazy internalPathPatterns = LazyKt.lazy(UrlPatternConfig.internalPathPatterns);
    public static final Lazy fallbackPatterns = LazyKt.lazy(UrlPatternConfig.fallbackPatterns);
}
