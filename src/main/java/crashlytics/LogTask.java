/*
 * Runnable that, for kind 0, appends its timestamp and message as one entry to the reporter's log;
 * any other kind does nothing when run.
 */
package crashlytics;

import java.util.AbstractMap;

public class LogTask implements Runnable {
    private final CrashReporter reporter;
    private final long timestamp;
    private final String message;
    // Kind 0 writes the message into the reporter's log.
    private final int kind;

    public LogTask(CrashReporter reporter, long timestamp, String message, int kind) {
        this.reporter = reporter;
        this.timestamp = timestamp;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // An immutable entry, so code reading the shared copy-on-write log cannot change a
            // recorded message.
            reporter.log.add(new AbstractMap.SimpleImmutableEntry<>(timestamp, message));
        }
    }
}
