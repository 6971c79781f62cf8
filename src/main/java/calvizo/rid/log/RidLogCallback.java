package calvizo.rid.log;

/**
 * Holds one pending event log until LocationInfoManager has a location result (or none) to send
 * it with.
 */
public class RidLogCallback implements LocationInfoManagerCallback {

    public final String val$rid;
    public final String val$eventCategory;
    public final String val$eventAction;
    public final String val$eventLabel;
    public final String val$eventValue;

    public RidLogCallback(String rid, String eventCategory, String eventAction, String eventLabel,
            String eventValue) {
        val$rid = rid;
        val$eventCategory = eventCategory;
        val$eventAction = eventAction;
        val$eventLabel = eventLabel;
        val$eventValue = eventValue;
    }
}
