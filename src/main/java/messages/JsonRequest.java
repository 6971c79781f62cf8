package messages;

/** A track request as the in-app messages see it: the page view it was sent for, and the first page view of that screen. */
public final class JsonRequest {
    public final String pvId;
    public final String originalPvId;

    public JsonRequest(String pvId, String originalPvId) {
        this.pvId = pvId;
        this.originalPvId = originalPvId;
    }
}
