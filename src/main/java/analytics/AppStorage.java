package analytics;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.measurement.x2_2;

/** The apps' event rules (EES): each app id's configuration and its loaded engine. */
public final class AppStorage {
    public final Map<String, x2_2> eesConfigs = new HashMap<>();
    public final Map<String, w_2> eesEngines = new HashMap<>();
}
