/* Stand-in for the FlutterFire plugin registry, which no registry here serves: collects the constants of the registered plugins. */
package io.flutter.plugins.firebase.core;

import firebase.AppInstance;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class FlutterFirebasePluginRegistry {
    private static final Map<String, Function<AppInstance, Map<String, Object>>> PLUGINS = new ConcurrentHashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static void registerPlugin(String channelName, Function<AppInstance, Map<String, Object>> plugin) {
        PLUGINS.put(channelName, plugin);
    }

    /** Each plugin's constants for the app, under the plugin's channel name. */
    public static CompletableFuture<Map<String, Object>> getPluginConstantsForFirebaseApp(AppInstance app) {
        return CompletableFuture.supplyAsync(() -> {
            Map<String, Object> constants = new ConcurrentHashMap<>();
            PLUGINS.forEach((name, plugin) -> constants.put(name, plugin.apply(app)));
            return constants;
        });
    }
}
