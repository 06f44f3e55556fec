package app.tasks;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import errors.CancelledException;
import futures.Completer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/** Focus and metering of one camera: its regions, the running action and its timeouts. */
public class FocusMeteringControl {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    /** The side of a metering region, as a part of the preview's width and height. */
    public static final float METERING_POINT_SIZE = 0.15f;

    public final CameraControlImpl cameraControl;
    public final ScheduledExecutorService scheduler;
    public volatile boolean isActive;
    public Rational previewAspectRatio;
    public int template = CameraDevice.TEMPLATE_PREVIEW;
    public FocusResultListener resultListener;
    public Completer runningActionsCompleter;
    public ScheduledFuture<?> autoCancelHandle;
    public ScheduledFuture<?> focusTimeoutHandle;
    public MeteringRectangle[] afRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRectangles = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRectangles = EMPTY_RECTANGLES;
    public boolean isInAfAutoMode;
    public boolean isFocusSuccessful;
    public int focusState;
    public long focusTimeoutCounter;

    public FocusMeteringControl(CameraControlImpl cameraControl, ScheduledExecutorService scheduler) {
        this.cameraControl = cameraControl;
        this.scheduler = scheduler;
    }

    /**
     * Turns at most maxRegions points into sensor rectangles. The points are normalized to a preview
     * of the given aspect ratio, centered in the crop region; points outside the preview are passed
     * over. The mode (1 AF, 2 AE, 4 AWB) names which of the three the rectangles are for.
     */
    public List<MeteringRectangle> getMeteringRectangles(List<PointF> points, int maxRegions, Rational aspectRatio,
            Rect cropRegion, int mode) {
        List<MeteringRectangle> rectangles = new ArrayList<>();
        Rect preview = new Rect(cropRegion);
        double cropRatio = (double) cropRegion.width() / cropRegion.height();
        if (aspectRatio.doubleValue() > cropRatio) {
            int height = (int) (cropRegion.width() / aspectRatio.doubleValue());
            preview.top = cropRegion.centerY() - height / 2;
            preview.bottom = preview.top + height;
        } else {
            int width = (int) (cropRegion.height() * aspectRatio.doubleValue());
            preview.left = cropRegion.centerX() - width / 2;
            preview.right = preview.left + width;
        }
        for (PointF point : points) {
            if (rectangles.size() >= maxRegions) {
                break;
            }
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) {
                continue;
            }
            int centerX = preview.left + (int) (point.x * preview.width());
            int centerY = preview.top + (int) (point.y * preview.height());
            int halfWidth = (int) (METERING_POINT_SIZE * preview.width() / 2);
            int halfHeight = (int) (METERING_POINT_SIZE * preview.height() / 2);
            Rect region = new Rect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            region.intersect(cropRegion);
            rectangles.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rectangles;
    }

    /** Completes the running action with whether focus locked, and stops its focus timeout. */
    public synchronized void completeActionFuture(boolean focusSuccessful) {
        cancelFocusTimeout();
        if (runningActionsCompleter != null) {
            runningActionsCompleter.set(focusSuccessful);
            runningActionsCompleter = null;
        }
    }

    private void cancelFocusTimeout() {
        if (focusTimeoutHandle != null) {
            focusTimeoutHandle.cancel(true);
            focusTimeoutHandle = null;
        }
    }

    /** Cancels the running action and clears its regions from the session. */
    public synchronized void cancelFocusAndMetering() {
        cameraControl.sessionCallback.listeners.remove(resultListener);
        resultListener = null;
        cancelFocusTimeout();
        afRectangles = EMPTY_RECTANGLES;
        aeRectangles = EMPTY_RECTANGLES;
        awbRectangles = EMPTY_RECTANGLES;
        isInAfAutoMode = false;
        cameraControl.updateSessionConfig();
        if (runningActionsCompleter != null) {
            runningActionsCompleter.setException(new CancelledException("Cancelled by cancelFocusAndMetering()"));
            runningActionsCompleter = null;
        }
    }
}
