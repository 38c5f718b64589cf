/*
 * Null check that throws NullPointerException with the caller's own message when the value is
 * null.
 */
package checks;

public final class Requirements {
    private Requirements() {}

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
