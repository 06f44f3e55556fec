package core;

/** An app's options as they are sent to Dart. */
public class OptionsMessage {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;

    @Override
    public String toString() {
        return "OptionsMessage{apiKey=" + apiKey + ", appId=" + appId + ", messagingSenderId=" + messagingSenderId
                + ", projectId=" + projectId + "}";
    }
}
