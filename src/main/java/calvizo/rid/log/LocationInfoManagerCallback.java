package calvizo.rid.log;

/**
 * Marker type with no methods. LocationInfoManager.finish casts it to RidLogCallback to read the event
 * fields.
 */
public interface LocationInfoManagerCallback {
}
