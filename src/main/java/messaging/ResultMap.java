package messaging;

import java.util.HashMap;

/** The map a messaging call replies. */
public class ResultMap extends HashMap<String, Object> {
    public ResultMap(int initialCapacity) {
        super(initialCapacity);
    }
}
