package base;

import camera.Effect;

import java.util.ArrayList;
import java.util.List;

/** Processes frames through a graph of effects. */
public class GraphProcessor {
    public final Graph graph = new Graph();

    /** The effects applied, in order. */
    public static class Graph {
        public final List<Effect> effects = new ArrayList<>();

        public void applyEffect(Effect effect) {
            effects.add(effect);
        }

        public void applyEffects(List<Effect> list) {
            effects.addAll(list);
        }
    }
}
