/*
 * Base of all states; carries a mutable integer priority that defaults to 0.
 */
package state;

public abstract class State {
    public int priority;
}
