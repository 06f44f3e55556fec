package app.tasks;

/** When an event is to be scheduled; the scheduling job does not store it. */
public final class EventSchedule {
}
