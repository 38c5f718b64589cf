/*
 * Turns received settings into a PendingTask for the work that follows.
 */
package tasks;

public interface TaskContinuation {
    PendingTask onSettingsReceived(Object settings);
}
