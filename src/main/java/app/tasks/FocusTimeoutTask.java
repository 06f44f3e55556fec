package app.tasks;

/**
 * Runs on the controller's scheduler when a focus and metering action has taken too long: mode 0
 * completes it as not focused, mode 1 cancels it. A task of an action that was replaced does nothing.
 */
public class FocusTimeoutTask implements Runnable {
    private final FocusMeteringControl control;
    private final long id;
    private final int mode;

    public FocusTimeoutTask(FocusMeteringControl control, long id, int mode) {
        this.control = control;
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void run() {
        synchronized (control) {
            if (id != control.focusTimeoutCounter) {
                return;
            }
            if (mode == 0) {
                control.isFocusSuccessful = false;
                control.completeActionFuture(false);
            } else {
                control.cancelFocusAndMetering();
            }
        }
    }
}
