package crashlytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The copy-on-write log lets readers iterate while the background writer appends.
 */
public class CrashReporter {
    /**
     * Log entry keys are milliseconds counted from this start time.
     */
    public final long startTime = System.currentTimeMillis();
    public final Workers executors = new Workers();
    // Entries of (timestamp, message), in the order they were written.
    public final List<Map.Entry<Long, String>> log = new CopyOnWriteArrayList<>();

    public static final class Workers {
        // Runs the reporter's background writes, one at a time.
        public final ExecutorService common = Executors.newSingleThreadExecutor();
    }
}
