package app.tasks;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

/** The camera's zoom; at zoom 1 the crop region is the sensor's whole active array. */
public class ZoomImpl {
    private final CameraCharacteristics characteristics;

    public ZoomImpl(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Rect getCropSensorRegion() {
        return new Rect(characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE));
    }
}
