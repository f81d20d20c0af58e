package storage;

import z1.b_2;
import z1.d_2;

/**
 * One string setting kept in DataStore preferences under key, with the last value written kept at
 * hand. What else update does can't be read from the code; this is the plainest the caller needs.
 */
public final class PreferenceStore {
    public static final d_2 key = new d_2("value");

    /** The value written last, or null before any write. */
    public static volatile String current;

    /** Called right after value was written under key into prefs. */
    public static void update(b_2 prefs, String value) {
        current = value;
    }
}
