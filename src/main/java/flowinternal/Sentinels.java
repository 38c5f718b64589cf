package flowinternal;

import symbol.Marker;

/**
 * Sentinels are compared by identity, so a new Marker with the same name differs.
 */
public final class Sentinels {
    // Stands for null inside an AtomicState.
    public static final Marker NULL = new Marker("NULL");

    private Sentinels() {}
}
