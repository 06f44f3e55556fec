package backend;

/** A transport backend that events are sent through. */
public interface Backend {
}
