package app.tasks;

import android.hardware.camera2.CaptureResult;

/** Completes a focus and metering action from the capture results that follow its session update. */
public class FocusResultListener {
    private final FocusMeteringControl control;
    private final boolean afAutoMode;
    private final long sessionUpdateId;

    public FocusResultListener(FocusMeteringControl control, boolean afAutoMode, long sessionUpdateId) {
        this.control = control;
        this.afAutoMode = afAutoMode;
        this.sessionUpdateId = sessionUpdateId;
    }

    /**
     * Takes one capture result, with the tag of its request, and returns true once the action is
     * completed. Results of requests tagged with an earlier session update are passed over.
     */
    public boolean onCaptureResult(CaptureResult result, Object tag) {
        if (tag instanceof Long && (Long) tag < sessionUpdateId) {
            return false;
        }
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        if (afState != null) {
            control.focusState = afState;
        }
        if (control.isInAfAutoMode && afAutoMode) {
            if (afState == null || (afState != CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                    && afState != CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)) {
                return false;
            }
            control.isFocusSuccessful = afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED;
        }
        control.completeActionFuture(control.isFocusSuccessful);
        return true;
    }
}
