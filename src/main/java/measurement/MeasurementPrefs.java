/*
 * Typed wrappers over one private SharedPreferences file, plus a session-expiry check that reads
 * the last-activity time. Each Pref reads its key and falls back to its default when the key is
 * absent.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

public class MeasurementPrefs {
    // A session ends after 30 minutes without activity.
    static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    private final SharedPreferences preferences;
    public final Pref<Boolean> deepLinkDone = new Pref<>("deep_link_done", false);
    public final Pref<Boolean> sessionPending = new Pref<>("session_pending", false);
    public final Pref<Long> lastActivity = new Pref<>("last_activity", 0L);
    public final Pref<Long> sessionIdPref = new Pref<>("session_id", 0L);
    public final Pref<String> rolloutsPref = new Pref<>("rollouts", "");

    public MeasurementPrefs(Context context) {
        preferences = context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Strictly greater than: with lastActivity 1000, a time of 1801000 (gap exactly 1800000) is
     * still live, and 1801001 is expired.
     */
    public boolean isSessionExpired(long time) {
        return time - lastActivity.get() > SESSION_TIMEOUT;
    }

    public final class Pref<T> {
        private final String key;
        private final T defaultValue;

        Pref(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Reads through getAll, so no typed getter is needed; a value stored under this key
            // with another type fails only at the caller's use of the cast result.
            Object value = preferences.getAll().get(key);
            return value == null ? defaultValue : (T) value;
        }

        public void set(T value) {
            SharedPreferences.Editor editor = preferences.edit();
            // Only Boolean, Long and String are written. Any other type reaches the String cast
            // and throws ClassCastException. Null also goes to putString, which removes the key,
            // so the next get returns the default.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, (String) value);
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a get right after this sees the new value.
            editor.apply();
        }
    }
}
