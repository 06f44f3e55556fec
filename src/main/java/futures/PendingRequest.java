package futures;

/** A request that a RequestMonitor waits on until it is done. */
public class PendingRequest extends Completer {
}
