/*
 * Robolectric tests for two crash-reporting jobs of DelegatingHandler. In the first, analytics
 * events become breadcrumbs in a CrashReporter's log. In the second, received settings make cached
 * reports of earlier sessions get sent. Both use a real reporter or report store over a temporary
 * folder, then check the log, the service's received map and the folder contents.
 */
package app.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import crashlytics.BreadcrumbHandler;
import crashlytics.CrashReporter;
import crashlytics.ReportController;
import crashlytics.ReportStore;

import holder.Holder;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import reportservice.CrashReportService;

import settings.AppConfig;

import tasks.PendingTask;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingJobsTest {
    /**
     * A fresh folder for each test; its root becomes the report store's folder.
     */
    @Rule
    public TemporaryFolder reports = new TemporaryFolder();

    @Test
    public void analyticsEventsBecomeBreadcrumbsOnceAReceiverIsSet() throws Exception {
        Bundle params = new Bundle();
        params.putString("item", "book");
        params.putInt("count", 2);
        DelegatingHandler source = new DelegatingHandler(17);
        // No receiver is set yet, so this event must not reach any log.
        source.onAnalyticsEvent("app", params);

        CrashReporter reporter = new CrashReporter();
        source.setEventReceiver(new BreadcrumbHandler(reporter));
        source.onAnalyticsEvent("app", params);
        source.onAnalyticsEvent("second", new Bundle());
        // Measured after the events, so every recorded offset from startTime is at most this
        // value.
        long elapsed = System.currentTimeMillis() - reporter.startTime;
        // common runs one task at a time and in order, so once this empty task finishes, every
        // write queued before it has run.
        reporter.executors.common.submit(() -> {}).get();

        assertEquals(2, reporter.log.size());
        Map.Entry<Long, String> first = reporter.log.get(0);
        assertTrue(first.getKey() >= 0 && first.getKey() <= elapsed);
        // Each breadcrumb is the four-character prefix $A$: followed by the event as JSON, so
        // substring(4) leaves only the JSON.
        assertTrue(first.getValue().startsWith("$A$:"));
        JSONObject event = new JSONObject(first.getValue().substring(4));
        assertEquals("app", event.getString("name"));
        assertEquals("book", event.getJSONObject("parameters").getString("item"));
        assertEquals(2, event.getJSONObject("parameters").getInt("count"));
        // An empty Bundle gives an empty parameters object, with no spaces in the string.
        assertEquals("$A$:{\"name\":\"second\",\"parameters\":{}}", reporter.log.get(1).getValue());
    }

    @Test
    public void settingsSendCachedReportsOfOtherSessions() throws Exception {
        File folder = reports.getRoot();
        Files.write(new File(folder, "old").toPath(), "crash 1".getBytes());
        Files.write(new File(folder, "current").toPath(), "crash 2".getBytes());
        CrashReportService service = new CrashReportService();
        Holder holder = new Holder();
        holder.value = new ReportController("current", new ReportStore(folder, service));
        ReportController controller = (ReportController) holder.value;

        // Null settings still yield a completed task, but nothing is sent, the availability task
        // stays open and a message is logged under the reporter's tag.
        PendingTask ignored = new DelegatingHandler(0, holder).onSettingsReceived(null);
        assertTrue(ignored.isComplete());
        assertTrue(service.received.isEmpty());
        assertFalse(controller.reportsAvailable.isComplete());
        assertEquals("Received null app settings at app startup. Cannot send cached reports",
                ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg);

        // With settings, only the other session's report is sent. It is also deleted, which shows
        // send returned true, while the current session's file is kept.
        PendingTask sent = new DelegatingHandler(0, holder).onSettingsReceived(new AppConfig());
        assertTrue(sent.isComplete());
        assertEquals(1, service.received.size());
        assertArrayEquals("crash 1".getBytes(), service.received.get("old"));
        assertArrayEquals(new String[] {"current"}, folder.list());
        assertTrue(controller.reportsAvailable.isComplete());
    }
}
