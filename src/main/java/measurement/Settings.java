package measurement;

import android.content.SharedPreferences;

import java.util.EnumSet;
import java.util.Set;

import analytics.ConsentType;

/** The measurement settings: the background flag and the app instance id, kept in SharedPreferences, and the consent given. */
public final class Settings {
    public final Setting<Boolean> backgroundFlag;
    public final Setting<String> appInstanceId;
    private final Consent consent = new Consent();

    public Settings(SharedPreferences preferences) {
        this.backgroundFlag = new Setting<>(preferences, "app_backgrounded");
        this.appInstanceId = new Setting<>(preferences, "app_instance_id");
    }

    public final Consent consent() {
        return consent;
    }

    /** One stored value; a null value removes it. */
    public static final class Setting<T> {
        private final SharedPreferences preferences;
        private final String key;

        Setting(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        public final void set(T value) {
            SharedPreferences.Editor editor = preferences.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value.toString());
            }
            editor.apply();
        }
    }

    /** The kinds of storage the user consented to. */
    public static final class Consent {
        public final Set<ConsentType> granted = EnumSet.noneOf(ConsentType.class);

        public final boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }
}
