package analytics;

/** A request of the install referrer for the app packageName. */
public final class ReferrerRequest {
    public final ReferrerClient client;
    public final String packageName;

    public ReferrerRequest(ReferrerClient client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }
}
