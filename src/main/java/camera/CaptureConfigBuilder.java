/*
 * Gathers a request's template type, repeating-surface flag, implementation options and capture
 * callbacks in mutable fields and lists. build then takes a snapshot of them as a CaptureConfig
 * whose lists can't be changed. Because the lists are copied, later changes to the builder don't
 * reach a config that is already built, and one builder can make several configs.
 */
package camera;

import android.hardware.camera2.CameraCaptureSession;

import camera2.Camera2Config;

import java.util.ArrayList;
import java.util.List;

/** Builds a one-off capture request for the camera. */
public class CaptureConfigBuilder {
    public int templateType;
    public boolean useRepeatingSurface;
    private final List<Camera2Config> implementationOptions = new ArrayList<>();
    private final List<CameraCaptureSession.CaptureCallback> callbacks = new ArrayList<>();

    public void addImplementationOptions(Camera2Config options) {
        implementationOptions.add(options);
    }

    public void addCameraCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
        callbacks.add(callback);
    }

    public CaptureConfig build() {
        return new CaptureConfig(this);
    }

    /** A capture request as it is handed to the camera. */
    public static final class CaptureConfig {
        public final int templateType;
        public final boolean useRepeatingSurface;
        public final List<Camera2Config> implementationOptions;
        public final List<CameraCaptureSession.CaptureCallback> callbacks;

        private CaptureConfig(CaptureConfigBuilder builder) {
            templateType = builder.templateType;
            useRepeatingSurface = builder.useRepeatingSurface;
            // List.copyOf throws NullPointerException if a null options object or callback was
            // added, so build fails at that point.
            implementationOptions = List.copyOf(builder.implementationOptions);
            callbacks = List.copyOf(builder.callbacks);
        }

        @Override
        public String toString() {
            // Callbacks are left out of the text.
            return "CaptureConfig{template=" + templateType + ", repeatingSurface=" + useRepeatingSurface
                    + ", options=" + implementationOptions + "}";
        }
    }
}
