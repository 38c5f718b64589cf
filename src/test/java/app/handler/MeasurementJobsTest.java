/*
 * Robolectric tests for the measurement jobs of DelegatingHandler: deferred deep-link responses,
 * event logging, session start and timeout, the foreground session check and consent encoding.
 * Every test shares one MeasurementRuntime on the test Application. Session work runs on its
 * Worker through onWorker and is waited for. Log lines are read back from the FA tag.
 */
package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.BroadcastOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.EventLogger;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.SessionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementJobsTest {
    private static final String LINK = "https://example.com/offer";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MeasurementRuntime runtime = new MeasurementRuntime(app);
    /**
     * A session handler over a SessionTracker, so its calls are checked to run on the worker.
     */
    private final DelegatingHandler sessions = new DelegatingHandler(0, new SessionTracker(runtime));

    private void onWorker(Runnable task) throws Exception {
        // submit then get blocks until the task ends on the worker thread, and rethrows any
        // failure wrapped in ExecutionException.
        runtime.worker.executor.submit(task).get();
    }

    private String lastLog(int level) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        // Reads the newest FA line and checks its level before returning its message.
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals(level, last.type);
        return last.msg;
    }

    private void respond(int status, Throwable error, String body) {
        // A null body is passed on as null bytes rather than an empty array; headers are always
        // null here.
        new DelegatingHandler(0, runtime).onDeferredDeepLinkResponse("url", status, error, body == null ? null : body.getBytes(), null);
    }

    @Test
    public void deferredDeepLinkIsLoggedStoredAndBroadcast() {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "browser";
        viewer.activityInfo.name = "Browser";
        // Lets the link resolve to an activity for ACTION_VIEW.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), viewer);

        // A 200 response with a link, click ids and a timestamp of 1.5.
        respond(200, null, "{\"deeplink\":\"" + LINK + "\",\"gclid\":\"g1\",\"gbraid\":\"b1\",\"gad_source\":\"1\",\"timestamp\":1.5}");

        assertTrue(runtime.prefs.deepLinkDone.get());
        EventLogger.Entry campaign = runtime.events.events.get(0);
        assertEquals("auto", campaign.origin());
        assertEquals("_cmp", campaign.name());
        Bundle info = (Bundle) campaign.value();
        // The campaign event carries the click ids and _cis set to ddp.
        assertEquals("g1 ddp b1 1", info.getString("gclid") + " " + info.getString("_cis") + " " + info.getString("gbraid") + " " + info.getString("gad_source"));
        SharedPreferences stored = app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
        assertEquals(LINK, stored.getString("deeplink", null));
        // The timestamp is stored as the bits of the double inside a long, so it is converted back
        // before comparing.
        assertEquals(1.5, Double.longBitsToDouble(stored.getLong("timestamp", 0)), 0);
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.google.analytics.action.DEEPLINK_ACTION", broadcast.getAction());
        // The broadcast is sent with options that share the sender's identity.
        assertTrue(BroadcastOptions.fromBundle(shadowOf(app).getBroadcastOptions(broadcast)).isShareIdentityEnabled());
    }

    @Test
    public void deferredDeepLinkFailuresOnlyLog() {
        // Even an empty 204 response marks the deep link as done.
        respond(204, null, "");
        assertEquals("Deferred Deep Link response empty.", lastLog(Log.VERBOSE));
        assertTrue(runtime.prefs.deepLinkDone.get());
        respond(200, null, "{\"gclid\":\"g1\"}");
        assertEquals("Deferred Deep Link is empty.", lastLog(Log.VERBOSE));
        respond(304, null, "{\"deeplink\":\"" + LINK + "\",\"gclid\":\"g1\"}");
        // Logger joins the three arguments after the message: g1, then the empty gbraid, then the
        // link, which gives ", , " between g1 and the link.
        assertEquals("Deferred Deep Link validation failed. gclid, gbraid, deep link: g1, , " + LINK, lastLog(Log.WARN));
        respond(200, null, "{");
        // Malformed JSON is logged at error level together with the JSONException.
        assertTrue(lastLog(Log.ERROR).startsWith("Failed to parse the Deferred Deep Link response. exception: org.json.JSONException"));
        respond(500, null, "{}");
        assertEquals("Network Request for Deferred Deep Link failed. response, exception: 500, null", lastLog(Log.WARN));
        respond(200, new RuntimeException("offline"), null);
        assertTrue(lastLog(Log.WARN).endsWith("200, java.lang.RuntimeException: offline"));
        // None of these responses logs an event or sends a broadcast.
        assertTrue(runtime.events.events.isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void eventsAreLoggedByKind() throws Exception {
        Bundle params = new Bundle();
        long before = System.currentTimeMillis();
        // A handler built directly on the EventLogger.
        DelegatingHandler client = new DelegatingHandler(22, runtime.events);
        // A null app id is recorded as an _err event from origin auto, with the same Bundle and a
        // current timestamp.
        client.logEvent(null, "ignored", params);
        EventLogger.Entry error = runtime.events.events.get(0);
        assertEquals("auto _err", error.origin() + " " + error.name());
        assertEquals(params, error.value());
        assertTrue(error.timestamp() >= before && error.timestamp() <= System.currentTimeMillis());
        // This handler refuses an app id with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> client.logEvent("app-1", "x", params));

        DelegatingHandler service = new DelegatingHandler(0, new MeasurementService(runtime));
        // Through MeasurementService, a null app id is only logged at error level and is not
        // recorded.
        service.logEvent(null, "lost", params);
        assertEquals("AppId not known when logging event: lost", lastLog(Log.ERROR));
        service.logEvent("app-1", "level_up", params);
        // Waits for the worker so that work posted there by logEvent has run before the events are
        // counted.
        onWorker(() -> {});
        assertEquals(2, runtime.events.events.size());
        EventLogger.Entry logged = runtime.events.events.get(1);
        assertEquals("app-1 level_up", logged.origin() + " " + logged.name());
    }

    @Test
    public void startSessionRecordsTheSession() throws Exception {
        runtime.prefs.rolloutsPref.set("r1");
        // Starts at 1700000000123 ms; the session id is that time in whole seconds, 1700000000,
        // with the 123 ms dropped.
        onWorker(() -> sessions.startSession(1700000000123L));

        EventLogger.Entry sid = runtime.events.userProperties.get(0);
        assertEquals("auto _sid 1700000000", sid.origin() + " " + sid.name() + " " + sid.value());
        // The last activity keeps full milliseconds, while the session id keeps seconds.
        assertEquals(1700000000123L, (long) runtime.prefs.lastActivity.get());
        assertEquals(1700000000L, (long) runtime.prefs.sessionIdPref.get());
        assertFalse(runtime.prefs.sessionPending.get());
        List<EventLogger.Entry> events = runtime.events.events;
        assertEquals("_s", events.get(0).name());
        assertEquals(1700000000L, ((Bundle) events.get(0).value()).getLong("_sid"));
        // A non-empty rollouts value adds an _ssr event that carries it as _ffr.
        assertEquals("_ssr", events.get(1).name());
        assertEquals("r1", ((Bundle) events.get(1).value()).getString("_ffr"));
    }

    @Test
    public void sessionsStartOnlyWhenDueAndOnTheWorker() throws Exception {
        // Called from the test thread, not the worker, so the check throws.
        assertThrows(IllegalStateException.class, () -> sessions.startSession(1000L));
        runtime.prefs.rolloutsPref.set("");
        onWorker(() -> sessions.startSession(1000L));
        // With an empty rollouts value, only _s is logged.
        assertEquals(1, runtime.events.events.size());

        long t = 1800_000L + 1000L;
        // The gap is 1801000 minus 1000, exactly 1800000 ms, which is not over the timeout. No new
        // session starts, yet the last activity moves to t.
        onWorker(() -> sessions.handleSessionUpdate(t, true));
        assertEquals(1, runtime.events.events.size());
        assertEquals(t, (long) runtime.prefs.lastActivity.get());

        runtime.getSessionState().values.put("engagement", 5);
        // A gap of 1800001 ms exceeds the timeout: the session values are cleared, a second _s is
        // logged and the id becomes 3601001 / 1000 = 3601.
        onWorker(() -> sessions.handleSessionUpdate(t + 1800_001L, true));
        assertTrue(runtime.getSessionState().values.isEmpty());
        assertEquals(2, runtime.events.events.size());
        assertEquals((t + 1800_001L) / 1000, (long) runtime.prefs.sessionIdPref.get());

        // With measurement disabled, starting a session logs nothing.
        runtime.enabled = false;
        onWorker(() -> sessions.startSession(1000L));
        assertEquals(2, runtime.events.events.size());
    }

    @Test
    public void foregroundCheckStartsAnExpiredSessionOnlyInTheForeground() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        // An importance other than the foreground value 100.
        process.importance = 400;
        // The list holds this same object, so changing importance later changes what the check
        // sees.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));

        runtime.prefs.lastActivity.set(System.currentTimeMillis());
        // Activity is recent, so the session has not expired and nothing is marked pending.
        onWorker(sessions::checkForegroundSession);
        assertFalse(runtime.prefs.sessionPending.get());

        runtime.prefs.lastActivity.set(0L);
        // The session has expired, but the process is not in the foreground, so it is only marked
        // pending.
        onWorker(sessions::checkForegroundSession);
        assertTrue(runtime.prefs.sessionPending.get());
        assertTrue(runtime.events.events.isEmpty());

        // In the foreground, the pending session starts and the pending flag is cleared.
        process.importance = 100;
        onWorker(sessions::checkForegroundSession);
        assertFalse(runtime.prefs.sessionPending.get());
        assertEquals("_s", runtime.events.events.get(0).name());
    }

    @Test
    public void consentIsMappedAndEncoded() {
        DelegatingHandler consent = new DelegatingHandler(19);
        // A leading 1, then one character for each ConsentType in declaration order, all UNSET at
        // first.
        assertEquals("1----", consent.toString());
        // Mapped in order to AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA and AD_PERSONALIZATION:
        // -30 gives TCF (4), -20 API (2), -10 MANIFEST (1) and 30 INITIALIZATION (3).
        int[] codes = {-30, -20, -10, 30};
        for (int i = 0; i < codes.length; i++) {
            consent.setConsentFromCode(ConsentType.values()[i], codes[i]);
        }
        assertEquals("14213", consent.toString());
        consent.setConsentFromCode(ConsentType.AD_STORAGE, 0);
        // 0 maps to API (2) and 7 to UNSET (-); the next line shows that a source can also be set
        // directly.
        consent.setConsentFromCode(ConsentType.AD_USER_DATA, 7);
        consent.setConsentStatus(ConsentType.AD_PERSONALIZATION, ConsentSource.TCF);
        assertEquals("122-4", consent.toString());

        EnumMap<ConsentType, ConsentSource> given = new EnumMap<>(ConsentType.class);
        given.put(ConsentType.ANALYTICS_STORAGE, ConsentSource.MANIFEST);
        DelegatingHandler copied = new DelegatingHandler(given);
        // Changed after construction, so the handler's copy still holds only the MANIFEST entry.
        given.put(ConsentType.AD_STORAGE, ConsentSource.API);
        assertEquals("1-1--", copied.toString());
    }
}
