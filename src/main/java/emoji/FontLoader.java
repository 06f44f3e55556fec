/*
 * Loads a font from its provider on the executor held in the executor field. The typeface or the
 * failure is reported to a LoadCallback on that executor's thread.
 */
package emoji;

import android.graphics.Typeface;
import android.provider.FontRequest;
import android.provider.FontsContract;

import compat.LoadCallback;

import java.util.concurrent.Executor;

/** Fetches the emoji font from its font provider on the executor it is given. */
public class FontLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final FontRequest request;

    public FontLoader(FontRequest request) {
        this.request = request;
    }

    public void load(LoadCallback callback) {
        Executor loadExecutor;
        // If no executor was set, execute throws NullPointerException in the caller.
        synchronized (lock) {
            loadExecutor = executor;
        }
        loadExecutor.execute(() -> {
            try {
                Typeface font = FontsContract.getFontSync(request);
                // A null typeface becomes an exception, so it is reported through onFailed.
                if (font == null) {
                    throw new RuntimeException("Unable to load the emoji font from " + request.getProviderAuthority());
                }
                callback.onLoaded(font);
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        });
    }
}
