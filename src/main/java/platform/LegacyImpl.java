/*
 * Platform type holding one integer of flags, fixed at construction.
 */
package platform;

public class LegacyImpl {
    public final int flags;

    public LegacyImpl(int flags) {
        this.flags = flags;
    }
}
