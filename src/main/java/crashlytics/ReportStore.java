package crashlytics;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import reportservice.CrashReportService;

/**
 * The cached crash reports: one file a session in one folder, named by the session's id.
 */
public class ReportStore {
    private final File folder;
    private final CrashReportService service;

    public ReportStore(File folder, CrashReportService service) {
        this.folder = folder;
        this.service = service;
    }

    /**
     * Sends every cached report of a session other than the current one, and deletes each one
     * that was sent. The one caller passes null for extra.
     */
    public void handle(String currentSessionId, Object extra) {
        // listFiles returns null when the folder is missing or unreadable. In that case nothing is
        // sent.
        File[] reports = folder.listFiles();
        if (reports == null) {
            return;
        }
        for (File report : reports) {
            // The current session's report is never sent or deleted here.
            if (report.getName().equals(currentSessionId)) {
                continue;
            }
            try {
                // A report is deleted only when send returns true. Otherwise it stays for a later
                // pass.
                if (service.send(report.getName(), Files.readAllBytes(report.toPath()))) {
                    report.delete();
                }
            } catch (IOException exception) {
                Log.w("FirebaseCrashlytics", "Could not read cached report " + report.getName(), exception);
            }
        }
    }
}
