package base;

import androidx.lifecycle.LiveData;

/** A bubble for an app's activity, with an observable icon. */
public class AppBubble {
    private final String activityId;
    private final LiveData icon;

    public AppBubble(String activityId, LiveData icon) {
        this.activityId = activityId;
        this.icon = icon;
    }

    public String getActivityId() {
        return activityId;
    }

    public LiveData getIcon() {
        return icon;
    }
}
