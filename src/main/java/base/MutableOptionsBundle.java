/*
 * Fills two sorted maps, one for values and one for priorities, keyed by option id. An equal or
 * higher priority replaces the stored value, while a lower one is dropped.
 */
package base;

import java.util.TreeMap;

/** An options bundle that options can be inserted into. */
public class MutableOptionsBundle extends OptionsBundle {
    private MutableOptionsBundle() {
        super(new TreeMap<>(), new TreeMap<>());
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    /**
     * Inserted at OPTIONAL, so it is dropped when the option already holds HIGH_PRIORITY_REQUIRED.
     */
    public void insertOption(String option, Object value) {
        insertOptionWithPriority(option, OptionPriority.OPTIONAL, value);
    }

    public void insertOptionWithPriority(String option, OptionPriority priority, Object value) {
        OptionPriority existing = priorities.get(option);
        if (existing != null && existing.compareTo(priority) > 0) {
            return;
        }
        options.put(option, value);
        priorities.put(option, priority);
    }
}
