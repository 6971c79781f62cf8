package app.config.patterns;

import core.LazyValue;
import eventstore.LangUtils;

/**
 * Lazily created URL rules used by the WebView request interceptor.
 */
public abstract class UrlPatterns {

    /**
     * Each value is built on its first getValue call, not at class load. Callers cast exempt and
     * blocked to RegexPattern, primaryHost to String, and the rest to sets.
     */
    public static final LazyValue exemptUrlPatterns = LangUtils.lazy(UrlPatternConfig.exemptUrlPatterns);
    public static final LazyValue blockedUrlPatterns = LangUtils.lazy(UrlPatternConfig.blockedUrlPatterns);
    public static final LazyValue browserUrlPatterns = LangUtils.lazy(UrlPatternConfig.browserUrlPatterns);
    public static final LazyValue mainSitePatterns = LangUtils.lazy(UrlPatternConfig.mainSitePatterns);
    public static final LazyValue externalUrlPatterns = LangUtils.lazy(UrlPatternConfig.externalUrlPatterns);
    public static final LazyValue externalHostPatterns = LangUtils.lazy(UrlPatternConfig.externalHostPatterns);
    public static final LazyValue appLinkPatterns = LangUtils.lazy(UrlPatternConfig.appLinkPatterns);
    public static final LazyValue primaryHost = LangUtils.lazy(UrlPatternConfig.primaryHost);
    public static final LazyValue internalPathPatterns = LangUtils.lazy(UrlPatternConfig.internalPathPatterns);
    public static final LazyValue fallbackPatterns = LangUtils.lazy(UrlPatternConfig.fallbackPatterns);
}
