package com.google.android.gms.internal.measurement;

import java.util.List;

/** An app's event rules (EES) configuration: its stored rules. */
public final class x2_2 {
    public final List<StoredStatement> rules;

    public x2_2(List<StoredStatement> rules) {
        this.rules = rules;
    }

    /** The number of rules; 0 means the app has none to run. */
    public final int r() {
        return rules.size();
    }
}
