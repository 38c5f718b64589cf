package menu;

import android.os.Bundle;

import app.handler.DelegatingHandler;

import measurement.MeasurementService;

/**
 * One queued handler job. Only kind 10 does anything; other kinds run as no-ops.
 */
public class TaskRunnable implements Runnable {
    private final DelegatingHandler handler;
    private final String appId;
    private final String eventName;
    private final Bundle params;
    // Kind 10 logs the event for the app id through the handler's MeasurementService.
    private final int kind;

    public TaskRunnable(DelegatingHandler handler, String appId, String eventName, Bundle params, int kind) {
        this.handler = handler;
        this.appId = appId;
        this.eventName = eventName;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            // Events logged for an app are recorded with its app id as their origin.
            ((MeasurementService) handler.target).runtime.events.log(appId, eventName, params);
        }
    }
}
