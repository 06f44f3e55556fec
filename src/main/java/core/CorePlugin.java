package core;

import java.util.HashMap;
import java.util.Map;

/** The core plugin's shared state and conversions. */
public final class CorePlugin {
    /** Auth domains set by Dart, keyed by app name. */
    public static final HashMap<String, String> customAuthDomains = new HashMap<>();

    private CorePlugin() {
    }

    public static OptionsMessage convertOptions(Map<String, String> options) {
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.get("apiKey");
        message.appId = options.get("appId");
        message.messagingSenderId = options.get("messagingSenderId");
        message.projectId = options.get("projectId");
        return message;
    }
}
