/*
 * Wraps one fixed CrashReporter, handed to a breadcrumb source as its receiver.
 */
package crashlytics;

public class BreadcrumbHandler {
    public final CrashReporter reporter;

    public BreadcrumbHandler(CrashReporter reporter) {
        this.reporter = reporter;
    }
}
