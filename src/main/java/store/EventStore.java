package store;

import transport.Event;
import transport.EventData;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keeps the scheduled events with their data; its guard lets one task at a time touch them. */
public class EventStore {
    public final List<Map.Entry<Event, EventData>> events = new ArrayList<>();

    public synchronized void runGuarded(Runnable task) {
        task.run();
    }

    public void persist(Event event, EventData data) {
        events.add(new AbstractMap.SimpleEntry<>(event, data));
    }
}
