package core;

import java.util.Map;

/** An app's name, options, data collection flag and plugin constants, as they are sent to Dart. */
public class AppInfoMessage {
    public String name;
    public OptionsMessage options;
    public Boolean isAutomaticDataCollectionEnabled;
    public Map<String, Object> pluginConstants;

    @Override
    public String toString() {
        return "AppInfoMessage{name=" + name + ", options=" + options + ", isAutomaticDataCollectionEnabled="
                + isAutomaticDataCollectionEnabled + ", pluginConstants=" + pluginConstants + "}";
    }
}
