/*
 * Holds an event name and its parameter Bundle in final fields. The Bundle may be null.
 */
package app.tracking2;

import android.os.Bundle;

public abstract class NamedEvent {
    public final String name;
    public final Bundle params;

    public NamedEvent(String name, Bundle params) {
        super();
        this.name = name;
        this.params = params;
    }
}
