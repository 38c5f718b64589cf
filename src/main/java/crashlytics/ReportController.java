/*
 * Ties a session id to a ReportStore and to a PendingTask that marks cached reports as available;
 * verify throws NullPointerException for a null controller.
 */
package crashlytics;

import tasks.PendingTask;

public class ReportController {
    public final Metadata metadata;
    /**
     * PendingTask keeps only its first result, so the first result set here is the one that stays.
     */
    public final PendingTask reportsAvailable = new PendingTask();
    public final ReportStore reportStore;

    public ReportController(String sessionId, ReportStore reportStore) {
        this.metadata = new Metadata(sessionId);
        this.reportStore = reportStore;
    }

    public static void verify(ReportController controller) {
        if (controller == null) {
            throw new NullPointerException("ReportController is not set");
        }
    }

    public static final class Metadata {
        // The current session's id.
        public final String id;

        Metadata(String id) {
            this.id = id;
        }
    }
}
