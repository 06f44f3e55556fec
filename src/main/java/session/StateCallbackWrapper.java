/*
 * Forwards a capture session's configured and configure-failed events to the callback given at
 * construction and keeps no other state. Other state callbacks are not overridden, so when called
 * on the wrapper they get the base class's behaviour.
 */
package session;

import android.hardware.camera2.CameraCaptureSession;

/** Hands a capture session's state changes on to the wrapped callback. */
public class StateCallbackWrapper extends CameraCaptureSession.StateCallback {
    public final CameraCaptureSession.StateCallback wrappedCallback;

    public StateCallbackWrapper(CameraCaptureSession.StateCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        wrappedCallback.onConfigured(session);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        wrappedCallback.onConfigureFailed(session);
    }
}
