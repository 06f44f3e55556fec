package fragment;

/** A transition effect of one fragment operation. */
public class TransitionEffect {
    public final Operation operation;

    public TransitionEffect(Operation operation) {
        this.operation = operation;
    }

    /** The operation whose controller is told when the effect ends. */
    public static class Operation {
        public final EffectsController controller;

        public Operation(EffectsController controller) {
            this.controller = controller;
        }
    }
}
