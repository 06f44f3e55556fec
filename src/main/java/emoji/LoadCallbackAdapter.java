/*
 * Wraps a LoadCallback so that the executor is shut down after either outcome is passed on.
 */
package emoji;

import android.graphics.Typeface;

import compat.LoadCallback;

import java.util.concurrent.ThreadPoolExecutor;

/** Hands the outcome of a load to the caller's callback, then ends the load's executor. */
public class LoadCallbackAdapter implements LoadCallback {
    private final LoadCallback callback;
    private final ThreadPoolExecutor executor;

    public LoadCallbackAdapter(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Typeface font) {
        // finally shuts the executor down even when the wrapped callback throws; the throw still
        // reaches the caller.
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable t) {
        try {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}
