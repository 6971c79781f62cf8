package calvizo.rid.log;

/**
 * Marker type with no methods. LocationInfoManager.finish casts it to RidLog$1 to read the event
 * fields.
 */
public interface LocationInfoManagerCallback {
}
