package analytics;

/** A kind of storage the user can consent to. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
