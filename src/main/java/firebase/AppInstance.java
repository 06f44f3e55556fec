/*
 * Holds a named app's options and a data collection config that can be replaced. A deleted flag,
 * once set, makes checkNotDeleted throw IllegalStateException.
 */
package firebase;

import datacollection.DataCollectionConfig;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** A named Firebase app with its options; once deleted, it can't be read. */
public class AppInstance {
    public final String name;
    public final Map<String, String> options;
    /**
     * An AtomicReference lets the config be swapped and read across threads without a lock.
     */
    public final AtomicReference<DataCollectionConfig> dataCollectionConfig;
    private final AtomicBoolean deleted = new AtomicBoolean();

    public AppInstance(String name, Map<String, String> options, DataCollectionConfig dataCollectionConfig) {
        this.name = name;
        this.options = options;
        this.dataCollectionConfig = new AtomicReference<>(dataCollectionConfig);
    }

    /**
     * Deleting is one-way: no method clears the flag, and a second delete changes nothing.
     */
    public void delete() {
        deleted.set(true);
    }

    public void checkNotDeleted() {
        if (deleted.get()) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
