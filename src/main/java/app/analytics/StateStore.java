package app.analytics;

import java.util.HashMap;

import app.module.FeatureModule;

/**
 * current starts null; entries is an unsynchronized HashMap. The notifications plugin registers
 * the one INSTANCE as a module.
 */
public final class StateStore implements FeatureModule {
    public static final StateStore INSTANCE = new StateStore();

    public final HashMap entries = new HashMap();
    public Object current = null;

    @Override
    public String getName() {
        return "StateStore";
    }
}
