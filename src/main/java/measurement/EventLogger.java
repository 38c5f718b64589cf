/*
 * Appends entries to two thread-safe lists, one for events and one for user properties. All three
 * event methods end in logTimed and differ only in where the timestamp comes from.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each event and user property with its origin, name, value and time.
 */
public class EventLogger {
    public final MeasurementRuntime runtime;
    public final List<Entry> events = new CopyOnWriteArrayList<>();
    public final List<Entry> userProperties = new CopyOnWriteArrayList<>();

    public EventLogger(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    /**
     * Stamps the event with the current wall-clock time in milliseconds.
     */
    public void log(String origin, String name, Bundle params) {
        logTimed(System.currentTimeMillis(), params, origin, name);
    }

    /**
     * Only the caller's timestamp, origin, name and params reach the entry; the two boolean flags
     * do not change what is recorded.
     */
    public void logInternal(String origin, String name, Bundle params, boolean fromClient, boolean checked, long timestamp) {
        logTimed(timestamp, params, origin, name);
    }

    public void logTimed(long timestamp, Bundle params, String origin, String name) {
        events.add(new Entry(origin, name, params, timestamp));
    }

    public void setUserProperty(long timestamp, Object value, String origin, String name) {
        userProperties.add(new Entry(origin, name, value, timestamp));
    }

    /**
     * Value is a Bundle for events and the property value for user properties.
     */
    public record Entry(String origin, String name, Object value, long timestamp) {}
}
