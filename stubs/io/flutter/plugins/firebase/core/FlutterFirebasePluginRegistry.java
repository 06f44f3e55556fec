/* Stand-in for the FlutterFire plugin registry, which no registry here serves: collects the constants of the registered plugins. */
package io.flutter.plugins.firebase.core;

import firebase.AppInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class FlutterFirebasePluginRegistry {
    private static final Map<String, Function<AppInstance, Map<String, Object>>> PLUGINS = new HashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static synchronized void registerPlugin(String channelName, Function<AppInstance, Map<String, Object>> plugin) {
        PLUGINS.put(channelName, plugin);
    }

    /** Each plugin's constants for the app, under the plugin's channel name, once all are gathered. */
    public static synchronized CompletableFuture<Map<String, Object>> getPluginConstantsForFirebaseApp(AppInstance app) {
        Map<String, Function<AppInstance, Map<String, Object>>> plugins = new HashMap<>(PLUGINS);
        return CompletableFuture.supplyAsync(() -> {
            Map<String, Object> constants = new HashMap<>();
            plugins.forEach((name, plugin) -> constants.put(name, plugin.apply(app)));
            return constants;
        });
    }
}
