package loader;

import android.content.Context;

/** Holds the context that a loader is configured with. */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
