/*
 * Builds a decorated copy of an event's metadata with device details added, and leaves the input
 * untouched.
 */
package uploader;

import android.os.Build;

import backend.Backend;
import transport.EventData;

import java.util.TimeZone;

/** A backend that uploads events with the device's details added. */
public class UploaderBackend implements Backend {
    public EventData decorate(EventData data) {
        // EventData's constructor copies the map, so the puts below never change data.metadata,
        // and a key already present is overwritten.
        EventData decorated = new EventData(data.metadata);
        decorated.metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.metadata.put("model", Build.MODEL);
        decorated.metadata.put("manufacturer", Build.MANUFACTURER);
        // getRawOffset is in milliseconds and leaves out daylight saving, so integer division
        // gives whole seconds: 3600000 becomes "3600".
        decorated.metadata.put("tz-offset", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
        return decorated;
    }
}
