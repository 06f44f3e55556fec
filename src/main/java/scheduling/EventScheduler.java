package scheduling;

import backend.Backend;
import store.EventStore;

import java.util.Map;
import java.util.logging.Logger;

/** Schedules events on the backends registered by name, storing them under the store's guard. */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    public final Map<String, Backend> backendRegistry;
    public final EventStore guard;

    public EventScheduler(Map<String, Backend> backendRegistry, EventStore guard) {
        this.backendRegistry = backendRegistry;
        this.guard = guard;
    }
}
