/* Stand-in for an observable value of an app's lifecycle library that no served jar holds. */
package androidx.lifecycle;

public class A_2 {
    private final Object value;

    public A_2(Object value) {
        this.value = value;
    }

    /** Registers the observer, which receives the current value. */
    public void j(C_2 observer) {
        observer.onChanged(value);
    }
}
