package measurement;

import android.content.SharedPreferences;

import analytics.EventLogger;

/** What a persisted bundle (SessionHolder) needs of the measurement storage. */
public interface StorageState {
    SharedPreferences getPreferences();

    Flags.Reader getFlags();

    EventLogger getLogger();
}
