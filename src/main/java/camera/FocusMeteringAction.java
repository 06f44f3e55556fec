package camera;

import android.graphics.PointF;

import java.util.List;

/**
 * Where to focus and meter: points normalized to the preview (0 to 1 on each axis) for AF, AE and
 * AWB, and how long until the action is cancelled by itself (0 for never).
 */
public class FocusMeteringAction {
    public final List<PointF> afPoints;
    public final List<PointF> aePoints;
    public final List<PointF> awbPoints;
    public final long autoCancelDurationMillis;

    public FocusMeteringAction(List<PointF> afPoints, List<PointF> aePoints, List<PointF> awbPoints,
            long autoCancelDurationMillis) {
        this.afPoints = afPoints;
        this.aePoints = aePoints;
        this.awbPoints = awbPoints;
        this.autoCancelDurationMillis = autoCancelDurationMillis;
    }
}
