package camera2;

import android.hardware.camera2.CaptureRequest;

import base.OptionsBundle;

/** Camera2 implementation options of a capture, with the flags they were made for. */
public class Camera2Config {
    public final OptionsBundle options;
    public final int flags;

    public Camera2Config(OptionsBundle options, int flags) {
        this.options = options;
        this.flags = flags;
    }

    /** The option id under which a capture request key's value is kept. */
    public static String createCaptureRequestOption(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }

    @Override
    public String toString() {
        return options.toString();
    }
}
