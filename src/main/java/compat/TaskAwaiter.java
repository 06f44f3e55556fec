package compat;

import java.util.concurrent.Future;

/** Blocks until a task's result is there. */
public final class TaskAwaiter {
    private TaskAwaiter() {
    }

    public static Object await(Future<?> task) throws Exception {
        return task.get();
    }
}
