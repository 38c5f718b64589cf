package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the library's precondition check.
 */
public final class X1_2 {
    private X1_2() {}

    public static void g(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }
}
