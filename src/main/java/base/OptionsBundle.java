package base;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** Options by id, with the priority each was set at. */
public class OptionsBundle {
    public final Map<String, Object> options;
    final Map<String, OptionPriority> priorities;

    OptionsBundle(Map<String, Object> options, Map<String, OptionPriority> priorities) {
        this.options = options;
        this.priorities = priorities;
    }

    /** An unchangeable copy of the bundle. */
    public static OptionsBundle from(OptionsBundle source) {
        return new OptionsBundle(Collections.unmodifiableMap(new TreeMap<>(source.options)),
                Collections.unmodifiableMap(new TreeMap<>(source.priorities)));
    }

    @Override
    public String toString() {
        return options.toString();
    }
}
