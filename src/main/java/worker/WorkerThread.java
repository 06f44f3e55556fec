package worker;

import executor.ExecutorThread;

/** A worker thread: an executor thread under the worker's name. */
public class WorkerThread extends ExecutorThread {
    public WorkerThread(String name) {
        super(name);
    }
}
