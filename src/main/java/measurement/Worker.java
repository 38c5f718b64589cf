/*
 * Wraps a single-thread executor whose factory records the thread it creates, so isWorkerThread
 * can compare the caller against that thread.
 */
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread that measurement work runs on.
 */
public class Worker {
    private volatile Thread thread;
    /**
     * The thread is stored only when the factory runs on the first task, so until then
     * isWorkerThread is false for every caller.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(task -> thread = new Thread(task, "Measurement Worker"));

    public void post(Runnable task) {
        executor.execute(task);
    }

    public boolean isWorkerThread() {
        return Thread.currentThread() == thread;
    }
}
