/*
 * Holds one volatile value that is changed atomically through a static field updater.
 * compareAndSet succeeds only when the current value is the very reference expected, compared with
 * ==, not equals.
 */
package stateflow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AtomicState {
    public static final AtomicReferenceFieldUpdater<AtomicState, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(AtomicState.class, Object.class, "value");

    private volatile Object value;

    public AtomicState(Object initial) {
        value = initial;
    }

    public boolean compareAndSet(Object expect, Object update) {
        return STATE.compareAndSet(this, expect, update);
    }
}
