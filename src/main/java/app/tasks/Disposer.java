package app.tasks;

import executor.Resource;

import java.util.HashMap;
import java.util.Map;

/** Holds resources by key and disposes them. */
public class Disposer {
    public final Map<Object, Resource> resources = new HashMap<>();

    public void dispose(Resource resource, Map.Entry entry) {
        resources.remove(entry.getKey());
        resource.dispose();
    }
}
