package app.tasks;

import android.hardware.camera2.CameraCaptureSession;

/**
 * The callback of the AF trigger capture. The focus outcome itself is read from the session's
 * results by FocusResultListener.
 */
public class TriggerCaptureCallback extends CameraCaptureSession.CaptureCallback {
}
