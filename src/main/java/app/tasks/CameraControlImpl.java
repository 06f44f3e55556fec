package app.tasks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import base.MutableOptionsBundle;
import base.OptionsBundle;
import camera.CaptureConfigBuilder;
import camera2.Camera2Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Controls one camera: its zoom, focus and metering, the options of its repeating session and the
 * one-off requests handed to it. The camera device itself is outside: it takes submittedRequests
 * and hands its capture results to sessionCallback.
 */
public class CameraControlImpl {
    public final CameraCharacteristics characteristics;
    public final ZoomControl zoomControl;
    public final SessionCallback sessionCallback = new SessionCallback();
    public final FocusMeteringControl focusMeteringControl;
    public final List<CaptureConfigBuilder.CaptureConfig> submittedRequests = new ArrayList<>();
    public OptionsBundle sessionOptions;
    private long sessionUpdateId;

    public CameraControlImpl(CameraCharacteristics characteristics, ScheduledExecutorService scheduler) {
        this.characteristics = characteristics;
        zoomControl = new ZoomControl(new ZoomImpl(characteristics));
        focusMeteringControl = new FocusMeteringControl(this, scheduler);
    }

    /** The preferred AE mode if the camera has it, else AE on, else off. */
    public static Integer getSupportedAeMode(CameraCharacteristics characteristics, int preferredMode) {
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (isModeIn(preferredMode, modes)) {
            return preferredMode;
        }
        return isModeIn(CaptureRequest.CONTROL_AE_MODE_ON, modes)
                ? CaptureRequest.CONTROL_AE_MODE_ON : CaptureRequest.CONTROL_AE_MODE_OFF;
    }

    /** The preferred AF mode if the camera has it, else off. */
    public int getSupportedAfMode(int preferredMode) {
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        return isModeIn(preferredMode, modes) ? preferredMode : CaptureRequest.CONTROL_AF_MODE_OFF;
    }

    private static boolean isModeIn(int mode, int[] modes) {
        if (modes != null) {
            for (int available : modes) {
                if (available == mode) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Applies the focus and metering regions to the session's options and returns this update's id. */
    public long updateSessionConfig() {
        FocusMeteringControl focus = focusMeteringControl;
        MutableOptionsBundle options = MutableOptionsBundle.create();
        if (focus.afRectangles.length > 0) {
            options.insertOption(Camera2Config.createCaptureRequestOption(CaptureRequest.CONTROL_AF_REGIONS), focus.afRectangles);
        }
        if (focus.aeRectangles.length > 0) {
            options.insertOption(Camera2Config.createCaptureRequestOption(CaptureRequest.CONTROL_AE_REGIONS), focus.aeRectangles);
        }
        if (focus.awbRectangles.length > 0) {
            options.insertOption(Camera2Config.createCaptureRequestOption(CaptureRequest.CONTROL_AWB_REGIONS), focus.awbRectangles);
        }
        sessionOptions = OptionsBundle.from(options);
        return ++sessionUpdateId;
    }

    public void addResultListener(FocusResultListener listener) {
        sessionCallback.listeners.add(listener);
    }

    /** Hands one-off capture requests to the camera. */
    public void submitCaptureRequests(List<CaptureConfigBuilder.CaptureConfig> requests) {
        submittedRequests.addAll(requests);
    }

    /** The camera's zoom state. */
    public static class ZoomControl {
        public final ZoomImpl zoomImpl;

        ZoomControl(ZoomImpl zoomImpl) {
            this.zoomImpl = zoomImpl;
        }
    }

    /** Receives the session's capture results and hands each to the result listeners until they are done. */
    public static class SessionCallback extends CameraCaptureSession.CaptureCallback {
        public final HashSet<FocusResultListener> listeners = new HashSet<>();

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            Object tag = request == null ? null : request.getTag();
            listeners.removeIf(listener -> listener.onCaptureResult(result, tag));
        }
    }
}
