/*
 * Helper that keeps a reference to its owning MeasurementRuntime.
 */
package measurement;

public class MeasurementUtils {
    public final MeasurementRuntime runtime;

    public MeasurementUtils(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
