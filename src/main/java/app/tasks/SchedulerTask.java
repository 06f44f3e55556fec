package app.tasks;

import scheduling.EventScheduler;
import transport.Event;
import transport.EventData;

/** A step of event scheduling, run under the store's guard; kind 3 stores the event with its data. */
final class SchedulerTask implements Runnable {
    private final EventScheduler scheduler;
    private final Event event;
    private final EventData data;
    private final int kind;

    SchedulerTask(EventScheduler scheduler, Event event, EventData data, int kind) {
        this.scheduler = scheduler;
        this.event = event;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                scheduler.guard.persist(event, data);
                return;
        }
    }
}
