// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. An event as the app's code
// builds it (Event.Builder) and reads it, under the member names it reads: b the unique id, c the source, d the
// type, e the data, g the id of the event it answers (null for one that answers none), i the history mask.
package com.adobe.marketing.mobile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Event {
    public final String name;
    public final String b;
    public final String c;
    public final String d;
    public final Map<String, Object> e;
    public final String g;
    public final String[] i;

    private Event(String name, String type, String source, Map<String, Object> data) {
        this.name = name;
        this.b = UUID.randomUUID().toString();
        this.c = source;
        this.d = type;
        this.e = data;
        this.g = null;
        this.i = null;
    }

    public static final class Builder {
        private final String name;
        private final String type;
        private final String source;
        private Map<String, Object> data;

        public Builder(String name, String type, String source) {
            this.name = name;
            this.type = type;
            this.source = source;
        }

        public Builder setEventData(Map<String, ?> data) {
            this.data = data == null ? null : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(data));
            return this;
        }

        public Event build() {
            return new Event(name, type, source, data);
        }
    }
}
