/*
 * Holds the core plugin's static conversions; its private constructor keeps it from being
 * instantiated.
 */
package core;

import java.util.Map;

/** The core plugin's shared state and conversions. */
public final class CorePlugin {
    private CorePlugin() {
    }

    /**
     * Reads four keys; an absent key leaves its field null, and any other entries are ignored.
     */
    public static OptionsMessage convertOptions(Map<String, String> options) {
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.get("apiKey");
        message.appId = options.get("appId");
        message.messagingSenderId = options.get("messagingSenderId");
        message.projectId = options.get("projectId");
        return message;
    }
}
