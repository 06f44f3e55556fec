/*
 * Logs the action of each intent it is handed and records it, in the order handled, in
 * handledActions.
 */
package background;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Handles the intents delivered to the background service. */
public class BackgroundService {
    public final List<String> handledActions = new ArrayList<>();

    public void handleIntent(Intent intent) {
        Log.d("BackgroundService", "Handling " + intent.getAction());
        // A null action is logged and recorded as null.
        handledActions.add(intent.getAction());
    }
}
