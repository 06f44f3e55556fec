package fragment;

import java.util.ArrayList;
import java.util.List;

/** Records the effects whose transitions have ended. */
public class EffectsController {
    public final List<TransitionEffect> endedEffects = new ArrayList<>();

    public void onEffectEnded(TransitionEffect effect) {
        endedEffects.add(effect);
    }
}
