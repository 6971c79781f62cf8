/*
 * Immutable event record that serializes its payload, timestamp and identifier to a JSON string
 * wrapped in an AepRecord.
 */
package app.analytics;

import java.util.Map;

import org.json.JSONObject;

import maps.MapFactory;
import fetcher.MessageCountFetcher;
import core.AepRecord;

public final class EventPayload {
    public final String payload;
    public final long timestamp;
    public final String eventIdentifier;

    /**
     * The second argument becomes eventIdentifier; the timestamp comes last.
     */
    public EventPayload(String str, String str2, long timestamp) {
        this.payload = str;
        this.timestamp = timestamp;
        this.eventIdentifier = str2;
    }

    public final AepRecord toRecord() {
        Map map = MapFactory.of(new MessageCountFetcher[]{new MessageCountFetcher("payload", this.payload), new MessageCountFetcher("timestamp", Long.valueOf(this.timestamp)), new MessageCountFetcher("eventIdentifier", this.eventIdentifier)});
        String json = "";
        // A JSONObject failure is swallowed and json keeps its empty initial value, so toRecord
        // never throws from serialization.
        try {
            json = new JSONObject(map).toString();
        } catch (Exception unused) {
        }
        return new AepRecord(json);
    }
}
