package camera;

/** A named effect that a camera graph applies. */
public class Effect {
    public final String name;

    public Effect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
