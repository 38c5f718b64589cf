/*
 * A State whose priority is chosen by the caller at construction.
 */
package state;

public class ProgressState extends State {
    public ProgressState(int priority) {
        this.priority = priority;
    }
}
