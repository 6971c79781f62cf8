package com.google.android.gms.internal.measurement;

import java.util.List;

/** An app's event rules (EES) configuration: its stored rules. */
public final class EventRulesConfig {
    public final List<StoredStatement> rules;

    public EventRulesConfig(List<StoredStatement> rules) {
        this.rules = rules;
    }

    /** The number of rules; 0 means the app has none to run. */
    public final int ruleCount() {
        return rules.size();
    }
}
