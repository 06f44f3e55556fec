package base;

import androidx.lifecycle.A_2;

/** A bubble for an app's activity, with an observable icon. */
public class AppBubble {
    private final String activityId;
    private final A_2 icon;

    public AppBubble(String activityId, A_2 icon) {
        this.activityId = activityId;
        this.icon = icon;
    }

    public String getActivityId() {
        return activityId;
    }

    public A_2 getIcon() {
        return icon;
    }
}
