package analytics;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.internal.measurement.EventRulesConfig;
import com.google.android.gms.internal.measurement.EventRulesEngine;

/** The apps' event rules (EES): each app id's configuration and its loaded engine. */
public final class AppStorage {
    public final Map<String, EventRulesConfig> eesConfigs = new HashMap<>();
    public final Map<String, EventRulesEngine> eesEngines = new HashMap<>();
}
