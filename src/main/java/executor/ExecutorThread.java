package executor;

import android.os.HandlerThread;

import camera.Command;

/** A thread with a looper that runs tasks once started, and a handler that carries out commands. */
public class ExecutorThread extends HandlerThread {
    public volatile boolean isStarted;
    public final CommandHandler handler = new CommandHandler();

    public ExecutorThread(String name) {
        super(name);
    }

    @Override
    public synchronized void start() {
        super.start();
        isStarted = true;
    }

    /** Carries out commands. */
    public static class CommandHandler {
        public void process(Command command) {
            command.execute();
        }
    }
}
