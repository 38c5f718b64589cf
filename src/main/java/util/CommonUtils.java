/*
 * Static helpers: a null check whose message names the parameter, a null-tolerant equality test,
 * and a PendingTask that is already complete.
 */
package util;

import tasks.PendingTask;

public final class CommonUtils {
    private CommonUtils() {}

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; a null and a non-null never are.
        return first == null ? second == null : first.equals(second);
    }

    public static PendingTask forResult(Object result) {
        PendingTask task = new PendingTask();
        task.trySetResult(result);
        return task;
    }
}
