package transport;

/** An event to send through the transport backend that it names. */
public class Event {
    public final String backendName;
    public final String payload;

    public Event(String backendName, String payload) {
        this.backendName = backendName;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return backendName + ":" + payload;
    }
}
