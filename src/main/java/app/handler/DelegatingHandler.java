/*
 * Combines several unrelated callbacks in one class: the int kind picks the behaviour and the
 * Object target holds the object that behaviour works on. Each constructor sets kind and builds or
 * stores a matching target. Only logEvent and toString check kind; every other method casts target
 * to the type it expects, so calling a method whose expected type does not match target throws
 * ClassCastException. The behaviours cover deferred deep link responses, analytics events turned
 * into crash breadcrumbs, a lock-free state holder, configuration read from a content provider,
 * session start, a consent map with a compact string form, and menu callbacks.
 */
package app.handler;

import analytics.AnalyticsEventReceiver;

import android.app.ActivityManager;
import android.app.BroadcastOptions;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.impl.WorkDatabase;

import apicompat.BroadcastHelper;

import attributes.AttributeExtractor;

import breadcrumbs.BreadcrumbSource;

import checks.Requirements;

import clock.TimeSource;

import collection.CompactMap;

import com.google.android.gms.internal.measurement.T1_2;
import com.google.android.gms.internal.measurement.X1_2;

import crashlytics.BreadcrumbHandler;
import crashlytics.CrashReporter;
import crashlytics.LogTask;
import crashlytics.ReportController;

import defaults.Placeholder;

import errors.NoBranchMatchedException;

import flowinternal.Sentinels;

import holder.Holder;

import items.ItemInfo;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.EventLogger;
import measurement.Logger;
import measurement.MeasurementPrefs;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.NetworkCallback;
import measurement.ServiceHost;
import measurement.SessionTracker;

import menu.MenuCallback;
import menu.MenuModel;
import menu.TaskRunnable;

import menuhost.MenuEntry;

import org.json.JSONException;
import org.json.JSONObject;

import platform.Api30Impl;
import platform.LegacyImpl;

import provider.ValueProvider;

import settings.AppConfig;

import state.FinalState;
import state.IdleState;
import state.InitialState;
import state.ProgressState;
import state.State;

import stateflow.AtomicState;

import symbol.Marker;

import tasks.PendingTask;
import tasks.TaskContinuation;

import textview.TextViewHelper;

import util.CommonUtils;

import widget.MenuItemClickListener;
import widget.WidgetDelegate;

public class DelegatingHandler implements MenuCallback, MenuItemClickListener, AttributeExtractor, NetworkCallback,
        BreadcrumbSource, AnalyticsEventReceiver, TaskContinuation {

    // Selects which of the merged behaviours this instance performs; target is interpreted accordingly.
    public final int kind;
    /**
     * Its type depends on kind: an AtomicState, EnumMap, Boolean holder, platform helper, service,
     * menu view and so on. It stays mutable because setEventReceiver replaces it after
     * construction.
     */
    public Object target;

    /**
     * Kind 10 starts at InitialState and kind 19 starts with an empty consent map. Kinds 17 and 27
     * leave target null. Any other kind gets Placeholder.INSTANCE. For example, new
     * DelegatingHandler(17) has a null target until setEventReceiver supplies one.
     */
    public DelegatingHandler(int kind) {
        this.kind = kind;
        if (kind == 10) {
            target = new AtomicState(InitialState.INSTANCE);
        } else if (kind == 19) {
            target = new EnumMap<>(ConsentType.class);
        } else if (kind != 17 && kind != 27) {
            target = Placeholder.INSTANCE;
        }
    }

    /**
     * Pairs any kind with any target and does not check that they match; the first method call
     * that casts target is where a mismatch shows.
     */
    public DelegatingHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 picks its helper by platform level: Api30Impl on API 30 (R) and above, LegacyImpl(0)
     * below that.
     */
    public DelegatingHandler() {
        this.kind = 7;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            target = new Api30Impl();
        } else {
            target = new LegacyImpl(0);
        }
    }

    public DelegatingHandler(boolean initialValue) {
        this.kind = 11;
        this.target = new AtomicBoolean(initialValue);
    }

    public DelegatingHandler(WidgetDelegate target) {
        kind = 4;
        this.target = target;
    }

    /**
     * Fails before storing when workDatabase is null, so a kind 16 handler never holds a null
     * database.
     */
    public DelegatingHandler(WorkDatabase workDatabase) {
        kind = 16;
        CommonUtils.checkNotNull(workDatabase, "workDatabase");
        target = workDatabase;
    }

    public DelegatingHandler(ClassLoader classLoader) {
        kind = 15;
        target = classLoader;
    }

    public DelegatingHandler(ServiceHost serviceHost) {
        kind = 20;
        X1_2.g(serviceHost);
        target = serviceHost;
    }

    public DelegatingHandler(ValueProvider valueProvider) {
        kind = 26;
        target = valueProvider;
    }

    /**
     * Copies the entries into a new EnumMap, so later setConsentStatus or setConsentFromCode calls
     * change only this copy and not the caller's map.
     */
    public DelegatingHandler(EnumMap consentMap) {
        kind = 19;

        EnumMap<ConsentType, ConsentSource> backingMap = new EnumMap<>(ConsentType.class);
        backingMap.putAll(consentMap);

        this.target = backingMap;
    }

    public DelegatingHandler(TextView textView) {
        kind = 14;

        // Rejects null before wrapping, so the TextViewHelper always gets a real view.
        Requirements.requireNonNull(textView, "textView cannot be null");
        target = new TextViewHelper(textView);
    }

    /**
     * Produces {"name": eventName, "parameters": {...}} with each bundle entry copied under its own
     * key. An empty bundle gives an empty parameters object.
     */
    public static String toEventJson(String eventName, Bundle parameters) throws JSONException {
        JSONObject eventJson = new JSONObject();
        JSONObject parameterJson = new JSONObject();

        // A null bundle throws NullPointerException here. A bundle value of null is dropped from
        // the output because JSONObject.put removes the key for a null value.
        for (String parameterName : parameters.keySet()) {
            parameterJson.put(parameterName, parameters.get(parameterName));
        }

        eventJson.put("name", eventName);
        eventJson.put("parameters", parameterJson);

        return eventJson.toString();
    }

    /**
     * The response counts as success only when status is 200, 204 or 304 and error is null. Any
     * other case, including status 200 with an exception, only logs a warning.
     */
    @Override
    public final void onDeferredDeepLinkResponse(String url, int status, Throwable error, byte[] response, Map responseHeaders) {
        MeasurementRuntime runtime = (MeasurementRuntime) target;

        if ((status == 200 || status == 204 || status == 304) && error == null) {
            MeasurementPrefs prefs = runtime.prefs;
            MeasurementRuntime.checkReady(prefs);
            // This flag is set before the body is examined, so an empty, unparsable or
            // unresolvable response still marks the deferred link as fetched.
            prefs.deepLinkDone.set(true);
            Logger logger = runtime.logger;

            if (response == null || response.length == 0) {
                MeasurementRuntime.checkLog(logger);
                logger.verbose.log("Deferred Deep Link response empty.");
                return;
            }
            // Decodes the body with the platform default charset.
            String deferredDeepLinkResponse = new String(response);

            try {
                JSONObject jsonResponse = new JSONObject(deferredDeepLinkResponse);
                // optString with an empty default treats a missing "deeplink" key the same as an
                // empty value; both return early without logging a campaign.
                String deepLink = jsonResponse.optString("deeplink", "");
                if (TextUtils.isEmpty(deepLink)) {
                    MeasurementRuntime.checkLog(logger);
                    logger.verbose.log("Deferred Deep Link is empty.");
                    return;
                }
                String gclid = jsonResponse.optString("gclid", "");
                String gbraid = jsonResponse.optString("gbraid", "");
                String gadSource = jsonResponse.optString("gad_source", "");
                // A missing or non-numeric timestamp becomes 0.0.
                double clickTimestamp = jsonResponse.optDouble("timestamp", 0.0D);
                Bundle gclidCampaignInfo = new Bundle();
                MeasurementUtils utils = runtime.utils;
                MeasurementRuntime.checkReady(utils);
                MeasurementRuntime utilsRuntime = (MeasurementRuntime) utils.runtime;

                if (!TextUtils.isEmpty(deepLink)) {
                    Context context = utilsRuntime.context;
                    // The campaign is logged and the link stored only when at least one installed
                    // activity can handle ACTION_VIEW for this URI; otherwise control drops to the
                    // validation warning below.
                    List<ResolveInfo> activities = context.getPackageManager()
                            .queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0);
                    if (activities != null && !activities.isEmpty()) {
                        // gbraid and gad_source are added only when non-empty, but gclid is always
                        // put, even as an empty string.
                        if (!TextUtils.isEmpty(gbraid)) {
                            gclidCampaignInfo.putString("gbraid", gbraid);
                        }

                        if (!TextUtils.isEmpty(gadSource)) {
                            gclidCampaignInfo.putString("gad_source", gadSource);
                        }

                        gclidCampaignInfo.putString("gclid", gclid);
                        gclidCampaignInfo.putString("_cis", "ddp");
                        // The _cmp event is logged before persistence, so it is recorded even if
                        // the commit below fails and no broadcast is sent.
                        runtime.events.log("auto", "_cmp", gclidCampaignInfo);
                        if (TextUtils.isEmpty(deepLink)) {
                            return;
                        }

                        try {
                            SharedPreferences sharedPreferences = context.getSharedPreferences(
                                    "google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("deeplink", deepLink);
                            // SharedPreferences has no double type, so the timestamp is stored as
                            // its raw IEEE bits; readers must use Double.longBitsToDouble. For
                            // example, 0.0 is stored as 0L.
                            editor.putLong("timestamp", Double.doubleToRawLongBits(clickTimestamp));
                            // commit writes synchronously and returns false on failure; in that
                            // case the method returns without broadcasting.
                            if (!editor.commit()) {
                                return;
                            }
                        } catch (RuntimeException exception) {
                            Logger persistLogger = utilsRuntime.logger;
                            MeasurementRuntime.checkLog(persistLogger);
                            persistLogger.error.logWithArg(exception, "Failed to persist Deferred Deep Link. exception");
                            return;
                        }
                        Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                        // Below API 34 a plain broadcast is sent; from API 34 on, an options
                        // bundle built by BroadcastHelper is attached.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            context.sendBroadcast(intent);
                        } else {
                            BroadcastHelper.sendBroadcast(context, intent,
                                    BroadcastHelper.configure(BroadcastOptions.makeBasic()).toBundle());
                        }

                        return;
                    }
                }

                MeasurementRuntime.checkLog(logger);
                logger.warning.logWithThreeArgs("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
            } catch (JSONException exception) {
                // Malformed JSON is only logged; deepLinkDone has already been set above.
                MeasurementRuntime.checkLog(logger);
                logger.error.logWithArg(exception, "Failed to parse the Deferred Deep Link response. exception");
            }
        } else {
            // On a failed request deepLinkDone stays unchanged, so a later response can still be
            // processed.
            Logger logger = runtime.logger;
            MeasurementRuntime.checkLog(logger);
            logger.warning.logWithArgs(status, error, "Network Request for Deferred Deep Link failed. response, exception");
        }

    }

    @Override
    public final void onAnalyticsEvent(String eventName, Bundle parameters) {
        // When no receiver has been registered (target null), events are ignored silently.
        BreadcrumbHandler eventReceiver = (BreadcrumbHandler) target;

        if (eventReceiver != null) {
            try {
                // The "$A$:" prefix is put before the event JSON, so the resulting breadcrumb text
                // begins with that marker.
                String serializedEvent = "$A$:" + toEventJson(eventName, parameters);
                CrashReporter reporter = eventReceiver.reporter;

                // The breadcrumb time is measured in milliseconds from the reporter's startTime,
                // not as wall-clock time.
                long timestamp = System.currentTimeMillis() - reporter.startTime;

                LogTask logTask = new LogTask(reporter, timestamp, serializedEvent, 0);

                // The write is queued on the reporter's common executor, so this callback returns
                // before the breadcrumb is stored.
                reporter.executors.common.submit(logTask);
            } catch (JSONException exception) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }

        }
    }

    @Override
    public final void setEventReceiver(BreadcrumbHandler events) {
        // Replaces whatever target held. After this call onAnalyticsEvent forwards events to this
        // receiver.
        this.target = events;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    public final State getState() {
        AtomicState stateHolder = (AtomicState) target;
        Marker nullMarker = Sentinels.NULL;
        Object value = AtomicState.STATE.get(stateHolder);
        // The holder stores Sentinels.NULL in place of null, so that marker is turned back into a
        // real null for callers.
        return (State) (value == nullMarker ? null : value);
    }

    @Override
    public final void setMenuPresenter(MenuModel presenter) {
        ActionMenuView actionMenuView = (ActionMenuView) target;
        // Forwards the presenter only when the menu view already has a callback set; otherwise the
        // call does nothing.
        MenuCallback callback = actionMenuView.u;

        if (callback != null) {
            callback.setMenuPresenter(presenter);
        }
    }

    /**
     * Merges newState into the holder. From IdleState or InitialState the new state always wins.
     * From ProgressState it wins only with strictly higher priority: for stored priority 2, a new
     * priority 2 is ignored and a new priority 3 replaces it. A FinalState is never replaced. Any
     * other State subtype throws NoBranchMatchedException.
     */
    public final void updateState(State newState) {
        CommonUtils.checkNotNull(newState, "newState");

        AtomicState proxy = (AtomicState) target;

        Object oldState;
        Object nextState;

        // Optimistic loop: if another thread changes the state between the read and compareAndSet,
        // the merge is redone against the fresh value.
        do {
            Object nullMarker = Sentinels.NULL;
            oldState = AtomicState.STATE.get(proxy);
            if (oldState == nullMarker) {
                oldState = null;
            }

            State mergedState = (State) oldState;
            if (mergedState instanceof IdleState || CommonUtils.areEqual(mergedState, InitialState.INSTANCE)) {
                mergedState = newState;
            } else if (mergedState instanceof ProgressState) {
                if (newState.priority > mergedState.priority) {
                    mergedState = newState;
                }
            } else if (!(mergedState instanceof FinalState)) {
                throw new NoBranchMatchedException();
            }

            // The sentinel is restored so that compareAndSet compares against the exact object
            // stored in the holder, not against the null it was turned into.
            if (oldState == null) {
                oldState = nullMarker;
            }

            nextState = mergedState != null ? mergedState : nullMarker;
        } while (!proxy.compareAndSet(oldState, nextState));

    }

    /**
     * Every failure path ends in an empty map: no provider client, a null cursor, a
     * RemoteException, or a read cut short. The finally block releases the client on all paths,
     * including the early return with a full map.
     */
    public final Object queryConfiguration() {
        T1_2 initialiser = (T1_2) target;
        ContentResolver contentResolver = initialiser.a;
        Uri contentUri = initialiser.b;
        Object configurationMap;

        ContentProviderClient contentProviderClient = contentResolver.acquireUnstableContentProviderClient(contentUri);
        if (contentProviderClient == null) {
            Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
            configurationMap = Collections.emptyMap();

        } else {
            try {
                // Each row's column 0 is read as the key and column 1 as the value; a repeated key
                // keeps the last row's value.
                Cursor cursor = contentProviderClient.query(contentUri, T1_2.i, null, null, null);
                if (cursor == null) {
                    Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
                    configurationMap = Collections.emptyMap();
                } else {
                    Map mutableMap;
                    try {
                        int cursorSize = cursor.getCount();
                        if (cursorSize == 0) {
                            mutableMap = Collections.emptyMap();
                        } else {
                            // Up to 256 rows go into a CompactMap. Larger results use a HashMap
                            // with load factor 1.0, which never resizes while filling; for
                            // example, 300 rows give a 512-slot table with threshold 512.
                            if (cursorSize <= 256) {
                                mutableMap = new CompactMap(cursorSize);
                            } else {
                                mutableMap = new HashMap<String, String>(cursorSize, 1.0F);
                            }

                            while (cursor.moveToNext()) {
                                String key = cursor.getString(0);
                                String value = cursor.getString(1);
                                mutableMap.put(key, value);

                            }

                            // If moveToNext stops before the cursor is past its last row, the read
                            // was interrupted, and the partial map is thrown away.
                            if (!cursor.isAfterLast()) {
                                Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                                mutableMap = Collections.emptyMap();
                            }
                        }
                    } catch (Throwable throwable) {
                        // Closes the cursor before rethrowing any failure, keeping a failure from
                        // close as a suppressed exception, as try-with-resources would.
                        try {
                            cursor.close();
                        } catch (Throwable throwable1) {
                            throwable.addSuppressed(throwable1);
                        }
                        throw throwable;
                    }
                    // On the normal path the cursor is closed here; the provider client is still
                    // released by the outer finally.
                    cursor.close();
                    return mutableMap;
                }
            } catch (RemoteException remoteException) {
                Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", remoteException);
                configurationMap = Collections.emptyMap();
            } finally {
                contentProviderClient.release();
            }
        }

        return configurationMap;
    }

    public final void logEvent(String appId, String eventName, Bundle params) {
        switch (kind) {
            case 22: {
                // Kind 22 is client-side only, so any non-empty appId is rejected. The event is
                // logged as "_err" with origin "auto" at the current wall-clock time.
                if (!TextUtils.isEmpty(appId)) {
                    throw new IllegalStateException("Unexpected call on client side");
                }
                EventLogger eventLogger = (EventLogger) target;
                // getClass here only throws NullPointerException if the clock is missing; the
                // timestamp itself comes from System.currentTimeMillis.
                eventLogger.runtime.clock.getClass();
                eventLogger.logInternal("auto", "_err", params, true, true, System.currentTimeMillis());
                return;
            }
            default:
                // With no appId the event is not sent: an error is logged if a runtime exists, and
                // otherwise the call does nothing.
                if (TextUtils.isEmpty(appId)) {
                    MeasurementRuntime runtime = ((MeasurementService) target).runtime;
                    if (runtime != null) {
                        Logger logger = runtime.logger;
                        MeasurementRuntime.checkLog(logger);
                        logger.error.logWithArg(eventName, "AppId not known when logging event");
                    }
                } else {
                    ((MeasurementService) target).scheduler().post(new TaskRunnable(this, appId, eventName, params, 10));
                }
                return;
        }
    }

    /**
     * Runs on the worker thread. If the session has expired by the current time, it marks one as
     * pending, but starts it at once only when the process has foreground importance; otherwise
     * the pending flag waits for handleSessionUpdate.
     */
    public final void checkForegroundSession() {
        SessionTracker tracker = (SessionTracker) target;
        tracker.checkOnWorker();
        MeasurementRuntime runtime = (MeasurementRuntime) tracker.runtime;
        MeasurementPrefs prefs = runtime.prefs;
        MeasurementRuntime.checkReady(prefs);
        TimeSource clock = runtime.clock;
        clock.getClass();
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            prefs.sessionPending.set(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Logger logger = runtime.logger;
                MeasurementRuntime.checkLog(logger);
                logger.debug.log("Detected application was in foreground");
                clock.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    public final void handleSessionUpdate(final long timestamp, boolean enableSession) {
        SessionTracker tracker = (SessionTracker) target;
        tracker.checkOnWorker();
        tracker.checkInitialized();

        MeasurementRuntime runtime = (MeasurementRuntime) tracker.runtime;
        MeasurementPrefs prefs = runtime.prefs;
        MeasurementRuntime.checkReady(prefs);
        // Expiry is checked against the stored last activity, which is why lastActivity is updated
        // only after this check; writing it first would compare the timestamp with itself.
        boolean expired = prefs.isSessionExpired(timestamp);
        if (expired) {
            prefs.sessionPending.set(true);
            // Expiry both marks a new session as pending and clears the runtime's current session
            // state.
            runtime.getSessionState().reset();
        }
        prefs.lastActivity.set(timestamp);
        // The pending flag may have been set here or earlier by checkForegroundSession; either way
        // a new session starts with this timestamp.
        if (prefs.sessionPending.get()) {
            startSession(timestamp);
        }
    }

    public final void startSession(long timestamp) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorker();
        MeasurementRuntime runtime = (MeasurementRuntime) tracker.runtime;
        // When the runtime is disabled nothing happens and sessionPending stays set, so a later
        // update retries.
        if (runtime.isEnabled()) {
            MeasurementPrefs prefs = runtime.prefs;
            MeasurementRuntime.checkReady(prefs);
            prefs.lastActivity.set(timestamp);
            runtime.clock.getClass();
            // The elapsed-realtime reading is used only in the debug log line.
            long sessionStart = SystemClock.elapsedRealtime();
            Logger logger = runtime.logger;
            MeasurementRuntime.checkLog(logger);
            logger.debug.logWithArg(sessionStart, "Session started, time");
            // The session id is the start timestamp in whole seconds; for example, 12_345_678 ms
            // gives 12_345.
            long sessionId = timestamp / 1000L;

            EventLogger eventMan = runtime.events;
            MeasurementRuntime.checkActive(eventMan);
            // The _sid user property is written first, then the id is stored and the pending flag
            // cleared, and then the _s event is logged with the same id.
            eventMan.setUserProperty(timestamp, sessionId, "auto", "_sid");
            prefs.sessionIdPref.set(sessionId);
            prefs.sessionPending.set(false);
            Bundle sessionParams = new Bundle();
            sessionParams.putLong("_sid", sessionId);
            eventMan.logTimed(timestamp, sessionParams, "auto", "_s");
            String rollouts = prefs.rolloutsPref.get();
            // The _ssr event is logged only when a non-empty rollouts string has been saved.
            if (!TextUtils.isEmpty(rollouts)) {
                Bundle rolloutParams = new Bundle();
                rolloutParams.putString("_ffr", rollouts);
                eventMan.logTimed(timestamp, rolloutParams, "auto", "_ssr");
            }

        }
    }

    @Override
    public final PendingTask onSettingsReceived(Object settings) {
        AppConfig appSettings = (AppConfig) settings;

        PendingTask result;

        // Null settings skip sending cached reports, but still return a completed task, so the
        // continuation chain goes on.
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            result = CommonUtils.forResult(null);
        } else {
            // Reads the controller twice from the Holder, first to verify it and then to use it.
            ReportController.verify((ReportController) ((Holder) target).value);
            ReportController controller = (ReportController) ((Holder) target).value;
            controller.reportStore.handle(controller.metadata.id, null);
            // Signals anyone waiting on reportsAvailable once the stored reports have been handed
            // to the report store.
            controller.reportsAvailable.trySetResult(null);
            result = CommonUtils.forResult(null);
        }

        return result;
    }

    public final void setConsentFromCode(ConsentType type, int number) {
        ConsentSource status;
        // -30 gives TCF, -10 gives MANIFEST and 30 gives INITIALIZATION. Both -20 and 0 give API.
        // Any other code, such as 10, gives UNSET.
        switch (number) {
            case -30:
                status = ConsentSource.TCF;
                break;
            case -20:
                status = ConsentSource.API;
                break;
            case -10:
                status = ConsentSource.MANIFEST;
                break;
            case 30:
                status = ConsentSource.INITIALIZATION;
                break;
            case 0:
                status = ConsentSource.API;
                break;
            default:
                status = ConsentSource.UNSET;
        }

        @SuppressWarnings("unchecked")
        EnumMap<ConsentType, ConsentSource> consentMap = (EnumMap<ConsentType, ConsentSource>) target;
        // Overwrites any earlier source for the same type.
        consentMap.put(type, status);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Reads the ActionMenuView's click listener and, if one is set, casts it to
        // DelegatingHandler with a Toolbar target; any other listener type throws
        // ClassCastException.
        MenuItemClickListener listener = ((ActionMenuView) this.target).z;
        if (listener != null) {
            DelegatingHandler wrapper = (DelegatingHandler) listener;
            Iterator iterator = ((CopyOnWriteArrayList) ((Toolbar) wrapper.target).G.c).iterator();

            if (iterator.hasNext()) {
                ((MenuEntry) iterator.next()).getClass();
                throw null;
            }

            ((Toolbar) wrapper.target).getClass();
        }

        return false;
    }

    public final void setConsentStatus(ConsentType type, ConsentSource status) {
        @SuppressWarnings("unchecked")
        EnumMap<ConsentType, ConsentSource> backingMap = (EnumMap<ConsentType, ConsentSource>) target;
        // Kind 19 only: sets or replaces the source for one consent type.
        backingMap.put(type, status);
    }

    @Override
    public final int getSize(Object item) {
        // Reads the size directly from ItemInfo; any other item type throws ClassCastException.
        ItemInfo itemInfo = (ItemInfo) item;
        return itemInfo.size;
    }

    @Override
    public final boolean isVisible(Object item) {
        ItemInfo itemInfo = (ItemInfo) item;
        return itemInfo.visible;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 19: {
                @SuppressWarnings("unchecked")
                EnumMap<ConsentType, ConsentSource> consentMap = (EnumMap<ConsentType, ConsentSource>) target;
                // Kind 19 encodes as "1" followed by one code per ConsentType in declaration
                // order, with UNSET for missing entries. For example, with two types where only
                // the first is TCF, the result is "1" + TCF.code + UNSET.code.
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource status = consentMap.get(type);
                    if (status == null) {
                        status = ConsentSource.UNSET;
                    }

                    builder.append(status.code);

                }
                return builder.toString();
            }
            default:
                // Other kinds use the default Object representation.
                return super.toString();
        }
    }
}
