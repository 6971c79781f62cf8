package app.eventqueue;

import app.module.FeatureModule;

/**
 * A module of the notifications plugin, told apart by kind.
 */
public final class EventQueue implements FeatureModule {
    public final int kind;

    public EventQueue(int kind) {
        this.kind = kind;
    }

    @Override
    public String getName() {
        return "EventQueue" + kind;
    }
}
