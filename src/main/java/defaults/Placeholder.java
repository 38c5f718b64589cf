package defaults;

/**
 * What a handler holds before it has a target.
 */
public final class Placeholder {
    /**
     * The single shared instance. The private constructor prevents any other.
     */
    public static final Placeholder INSTANCE = new Placeholder();

    private Placeholder() {}
}
