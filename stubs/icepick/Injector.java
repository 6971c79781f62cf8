// Stand-in for Icepick's Injector (icepick.Injector), which no registry here serves: NOT the real library.
// Object is the base of each class's $$Icepick companion (the app's companions are first-commit code); Helper
// reads and writes the values under keys that start with the companion's class name.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {
    public static class Object<T> extends Injector {
        /** Restores the target's fields; the base has none. */
        public void restore(T target, Bundle state) {
        }

        /** Saves the target's fields; the base has none. */
        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {
        private final String baseKey;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
            this.bundlers = bundlers;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(baseKey + key, value);
        }

        public String getString(Bundle state, String key) {
            return state.getString(baseKey + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(baseKey + key, value);
        }
    }
}
