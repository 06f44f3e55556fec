package datacollection;

/** Whether automatic data collection is enabled for an app. */
public class DataCollectionConfig {
    public boolean enabled;

    public DataCollectionConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
