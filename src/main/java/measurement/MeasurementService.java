/*
 * Gives access to a MeasurementRuntime, and to its Worker as the scheduler.
 */
package measurement;

public class MeasurementService {
    public final MeasurementRuntime runtime;

    public MeasurementService(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public Worker scheduler() {
        return runtime.worker;
    }
}
