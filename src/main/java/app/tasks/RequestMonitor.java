package app.tasks;

import futures.PendingRequest;

import java.util.ArrayList;
import java.util.List;

/** Keeps the requests that are not done yet. */
public class RequestMonitor {
    public final List<PendingRequest> pendingRequests = new ArrayList<>();
}
