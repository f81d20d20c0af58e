/*
 * Keeps the last written string in a volatile static, so other threads can read it without going
 * through DataStore.
 */
package storage;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * One string setting kept in DataStore preferences under key, with the last value written kept at
 * hand. What else update does can't be read from the code; this is the plainest the caller needs.
 */
public final class PreferenceStore {
    /**
     * The shared string key, named "value", under which the string is written before update is
     * called.
     */
    public static final Preferences.Key key = PreferencesKeys.stringKey("value");

    /** The value written last, or null before any write. */
    public static volatile String current;

    /** Called right after value was written under key into prefs. */
    public static void update(MutablePreferences prefs, String value) {
        // prefs is not read; only the value is kept.
        current = value;
    }
}
