/*
 * Guards session work on a MeasurementRuntime. One check throws IllegalStateException unless it is
 * called on the runtime's worker thread; the other throws if prefs is null.
 */
package measurement;

public class SessionTracker {
    public final MeasurementRuntime runtime;

    public SessionTracker(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void checkOnWorker() {
        if (!runtime.worker.isWorkerThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        MeasurementRuntime.checkReady(runtime.prefs);
    }
}
