/*
 * Builds and holds the shared measurement components from one Context. Preferences come first,
 * then helpers that keep a back-reference to this runtime. The enabled flag, the per-session value
 * map and the single Worker are shared by everything that holds the runtime. The static checks
 * throw IllegalStateException when a component is still null.
 */
package measurement;

import android.content.Context;

import clock.TimeSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the measurement components, all built from the app's Context.
 */
public class MeasurementRuntime {
    public final Context context;
    public final MeasurementPrefs prefs;
    public final Logger logger = new Logger();
    public final MeasurementUtils utils;
    public final EventLogger events;
    public final TimeSource clock = new TimeSource();
    public final Worker worker = new Worker();
    /**
     * Volatile so that a change made on one thread is seen by work running on the worker thread.
     */
    public volatile boolean enabled = true;
    private final SessionState sessionState = new SessionState();

    public MeasurementRuntime(Context context) {
        this.context = context;
        // Created before utils and events, which receive this runtime while its constructor is
        // still running.
        prefs = new MeasurementPrefs(context);
        utils = new MeasurementUtils(this);
        events = new EventLogger(this);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkLog(Logger logger) {
        checkReady(logger);
    }

    public static void checkActive(EventLogger events) {
        checkReady(events);
    }

    /**
     * What the current session has gathered; reset when a session ends.
     */
    public static final class SessionState {
        /**
         * A concurrent map, so values can be put and cleared from different threads.
         */
        public final Map<String, Object> values = new ConcurrentHashMap<>();

        public void reset() {
            values.clear();
        }
    }
}
