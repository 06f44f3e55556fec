package compat;

import android.graphics.Typeface;

/** Told the outcome of loading the emoji font. */
public interface LoadCallback {
    void onLoaded(Typeface font);

    void onFailed(Throwable t);
}
