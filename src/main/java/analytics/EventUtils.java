package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.RuleEvent;
import com.google.android.gms.measurement.internal.EventBundles;
import com.google.android.gms.measurement.internal.zzau;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Conversions between events as stored and as the event rules see them, and replies to callers of the service. */
public final class EventUtils {
    public final EventLogger logger;

    public EventUtils(EventLogger logger) {
        this.logger = logger;
    }

    /** The bundle's values by key; with nested true, bundles inside arrays and lists become maps too. */
    public static HashMap toMap(Bundle bundle, boolean nested) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (nested && (value instanceof Bundle[] || value instanceof ArrayList)) {
                List list = new ArrayList();
                Iterable items = value instanceof Bundle[] ? java.util.Arrays.asList((Bundle[]) value) : (ArrayList) value;
                for (Object item : items) {
                    if (item instanceof Bundle) {
                        list.add(toMap((Bundle) item, false));
                    }
                }
                map.put(key, list);
            } else if (value instanceof Bundle) {
                map.put(key, toMap((Bundle) value, false));
            } else if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** The event as it is stored, logged by the app, from an event as the rules see it. */
    public static zzau toEvent(RuleEvent event) {
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                params.putString(entry.getKey(), (String) value);
            } else if (value instanceof Long) {
                params.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Double) {
                params.putDouble(entry.getKey(), (Double) value);
            } else if (value != null) {
                params.putString(entry.getKey(), value.toString());
            }
        }
        return new zzau(event.name, EventBundles.of(params), "app", event.timestamp);
    }

    /** Hands value to the receiver under the key "r"; a receiver that fails is logged. */
    public final void sendString(String value, BundleReceiver receiver) {
        Bundle result = new Bundle();
        result.putString("r", value);
        try {
            receiver.send(result);
        } catch (RemoteException e) {
            logger.warning.logValue(e, "Error returning string value to wrapper");
        }
    }
}
