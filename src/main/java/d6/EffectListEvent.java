/*
 * An immutable carrier that keeps the list reference exactly as given, so receivers get the very
 * list object the poster built, including any later change to it.
 */
package d6;

import com.prisario.equalizer.entity.Effect;

import java.util.List;

/**
 * Posted when the stored list of effects changes (added, renamed, removed or reordered). It
 * carries the full list, the hidden first effect included.
 */
public class EffectListEvent {
    private final List<Effect> effects;

    public EffectListEvent(List<Effect> effects) {
        this.effects = effects;
    }

    public List<Effect> getEffects() {
        return effects;
    }
}
