package app.tasks;

/** Told how scheduling an event ended: null once it is stored, else the error. */
public interface EventSchedule {
    void onSchedule(Exception error);
}
