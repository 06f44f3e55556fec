/* Stand-in for an observer type of an app's lifecycle library that no served jar holds: receives a value. */
package androidx.lifecycle;

public interface C_2 {
    void onChanged(Object value);
}
