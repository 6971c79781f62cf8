// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. The configuration extension,
// with the members the app's download callback (app.wrapper.TrackingCallback) reads and sets: the extension api a,
// the configuration state c, the retry count f_3, the pending retry g_3, the retry worker, and h to apply a
// configuration. It downloads nothing; h hands the configuration it holds to the waiting resolver.
package com.adobe.marketing.mobile.internal.configuration;

import com.adobe.marketing.mobile.Extension;
import com.adobe.marketing.mobile.ExtensionApi;
import com.adobe.marketing.mobile.SharedStateResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class ConfigurationExtension extends Extension {
    /** The configuration in force: f holds its values. */
    public static class State {
        public final Map<String, Object> f = new HashMap<>();
    }

    public final ExtensionApi a;
    public final State c = new State();
    /** Failed downloads in a row. */
    public int f_3;
    /** The scheduled retry of the download, if one waits. */
    public Future<?> g_3;
    public final ScheduledExecutorService retryWorker = Executors.newSingleThreadScheduledExecutor();

    public ConfigurationExtension(ExtensionApi api) {
        this.a = api;
    }

    /** Applies the configuration from the given source and resolves the pending shared state with it. */
    public void h(int source, SharedStateResolver resolver) {
        if (resolver != null) {
            resolver.a(c.f);
        }
    }
}
