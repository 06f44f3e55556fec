package app.tasks;

/** Listens for a request; the monitor logs it when its request is done. */
public interface RequestListener {
}
