/*
 * Maps a screen URL to a page-view tracker and sends it. The path is pulled out with Uri.parse. A
 * thrown exception is captured as a failure value and then treated as no path. The whole URL is
 * tested against the search pattern first, then the path against the docs pattern, and finally
 * against a table of exact paths. A null URL, a missing path or an unmatched path sends nothing.
 */
package app.tracking2;

import android.content.Context;
import android.net.Uri;

import kotlin.Lazy;
import kotlin.LazyKt;
import core.NullSafe;
import app.analytics3.AppLogger;

public abstract class UrlRouter {
    /**
     * Both holders defer building their Regex until the first getValue call in route, and the
     * result is reused after that.
     */
    public static final Lazy docsPathPattern;
    public static final Lazy searchPathPattern;

    static {
        searchPathPattern = LazyKt.lazy(NxRequestPatterns.Companion.getViewModePattern());
        docsPathPattern = LazyKt.lazy(NxRequestPatterns.Companion.getDefaultPattern());
    }

    public static final void route(Context context, String screenUrl) {
        // tracker stays null unless a rule below picks one, and a null tracker means no event is
        // sent.
        TrackPageViewTracker tracker = null;
        if(screenUrl != null) {
            Object pathResult;
            try {
                // getPath can return null, for example for an opaque URI such as "mailto:x". That
                // case is handled like a failure.
                pathResult = Uri.parse(screenUrl).getPath();
            }
            catch(Throwable throwable) {
                // Parse errors are turned into a failure value instead of escaping route.
                pathResult = AppLogger.createFailure(throwable);
            }

            String path;
            // A captured failure leads to a null path, the same outcome as a URL with no path.
            if(NullSafe.exceptionOf(pathResult) == null) {
                path = (String)pathResult;
            }
            else {
                path = null;
            }

            if(path != null) {
                // Regex.matches must match the entire input, and here the input is the full URL
                // with scheme and query. The docs pattern below is tested only against the path.
                boolean matchesSearch = ((kotlin.text.Regex)UrlRouter.searchPathPattern.getValue()).matches(screenUrl);
                // This tracker is used both for a search-pattern match and for the exact cp_s01870
                // path.
                TrackPageViewTracker patternTracker = TrackingEvents.spS01870Screen;
                if(!matchesSearch) {
                    // The docs pattern is tested before the switch. Any listed path that also
                    // matches it goes to sp104Screen and never reaches its case.
                    if(((kotlin.text.Regex)UrlRouter.docsPathPattern.getValue()).matches(path)) {
                        tracker = TrackingEvents.sp104Screen;
                    }
                    else {
                        switch(path) {
                            // Two list paths, cf_s00700 and cf_s00890, all share sp103Screen.
                            case "/lst_noexp/": {
                                tracker = TrackingEvents.sp103Screen;
                                break;
                            }
                            case "/lst_prf18/": {
                                tracker = TrackingEvents.sp103Screen;
                                break;
                            }
                            case "/search/": {
                                tracker = TrackingEvents.sp001Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s15010.jsp": {
                                tracker = TrackingEvents.spS15010Screen;
                                break;
                            }
                            case "/rnc/docs/cp_s01870.jsp": {
                                tracker = patternTracker;
                                break;
                            }
                            // Paired cases fall through, so both paths of each pair send the same
                            // tracker.
                            case "/rnc/docs/cf_s00510.jsp": 
                            case "/rnc/docs/cf_s00520.jsp": {
                                tracker = TrackingEvents.sp301Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s00570.jsp": {
                                tracker = TrackingEvents.spAppliedRagScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s00580.jsp": {
                                tracker = TrackingEvents.sp702Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s00610.jsp": 
                            case "/rnc/docs/cf_s00615.jsp": {
                                tracker = TrackingEvents.spHistoryScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s00700.jsp": {
                                tracker = TrackingEvents.sp103Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s00890.jsp": {
                                tracker = TrackingEvents.sp103Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s01410.jsp": 
                            case "/rnc/docs/cf_s01410_b.jsp": {
                                tracker = TrackingEvents.sp800Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s01580.jsp": {
                                tracker = TrackingEvents.sp801Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s01880.jsp": {
                                tracker = TrackingEvents.sp104RagScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s06020.jsp": {
                                tracker = TrackingEvents.sp006Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s06030.jsp": {
                                tracker = TrackingEvents.sp501Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s06060.jsp": {
                                // cf_s06060 and cf_s06610 both send sp403RagScreen.
                                tracker = TrackingEvents.sp403RagScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s06061.jsp": {
                                tracker = TrackingEvents.sp403RanScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s06080.jsp": 
                            case "/rnc/docs/cf_s06083.jsp": {
                                tracker = TrackingEvents.sp402Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s06090.jsp": 
                            case "/rnc/docs/cf_s06091.jsp": {
                                tracker = TrackingEvents.spReplyMessageScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s06092.jsp": {
                                tracker = TrackingEvents.sp802Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s06100.jsp": 
                            case "/rnc/docs/cf_s06101.jsp": {
                                tracker = TrackingEvents.spReplyMessageFormScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s06110.jsp": 
                            case "/rnc/docs/cf_s06111.jsp": {
                                tracker = TrackingEvents.spReplyMessageConfirmScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s06115.jsp": {
                                tracker = TrackingEvents.sp404Screen;
                                break;
                            }
                            case "/rnc/docs/cf_s06332.jsp": {
                                tracker = TrackingEvents.sp403RnnScreen;
                                break;
                            }
                            case "/rnc/docs/cf_s06610.jsp": {
                                tracker = TrackingEvents.sp403RagScreen;
                                break;
                            }
                            // Any path not listed leaves tracker null, and nothing is sent.
                            default: {
                                break;
                            }
                        }
                    }
                }
                else {
                    // A search-pattern match wins regardless of the path.
                    tracker = patternTracker;
                }
            }
        }

        // The event is sent only after a tracker has been chosen.
        if(tracker != null) {
            TrackingEvents.sendEvent(context, tracker);
        }
    }
}
