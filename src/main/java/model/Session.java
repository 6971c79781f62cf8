/*
 * Groups an Expression source, a raw list of items, the owning Config and a label. All four are
 * final and set only in the constructor, with the list held by reference.
 */
package model;

import java.util.Collections;
import java.util.List;

import app.session.SessionHolder;

public final class Session {
    public final Expression source;
    public final List items;
    public final Config owner;
    public final String label;

    static {
        Collections.unmodifiableList((List) new SessionHolder(1).content);
    }

    public Session(Expression source, List items, Config owner, String label) {
        this.source = source;
        this.items = items;
        this.owner = owner;
        this.label = label;
    }
}
