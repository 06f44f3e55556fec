package base;

/** How firmly an option is set; a value is not replaced by one of lower priority. */
public enum OptionPriority {
    OPTIONAL,
    HIGH_PRIORITY_REQUIRED
}
