package tasks;

/**
 * A result that is set once; later attempts leave it as it is.
 */
public class PendingTask {
    private boolean complete;
    private Object result;

    /**
     * Once the task is complete, returns false and keeps the first result, even a null one.
     */
    public synchronized boolean trySetResult(Object result) {
        if (complete) {
            return false;
        }
        this.result = result;
        complete = true;
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }
}
