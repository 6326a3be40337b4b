/*
 * An immutable event carrying the current effect and three independent flags. Any of the flags may
 * be set together in one event. The static create method is the only way to build it.
 */
package event;

import com.prisario.equalizer.entity.Effect;

/**
 * Posted when the current effect changes: another one was selected, its bands moved, or its
 * attributes (name, icon) changed.
 */
public class EffectChangeEvent {
    private final Effect effect;
    private final boolean selectionChanged;
    private final boolean bandsChanged;
    /**
     * Set when the effect's own attributes, such as name or icon, changed, as opposed to its band
     * levels.
     */
    private final boolean effectChanged;

    private EffectChangeEvent(Effect effect, boolean selectionChanged, boolean bandsChanged, boolean effectChanged) {
        this.effect = effect;
        this.selectionChanged = selectionChanged;
        this.bandsChanged = bandsChanged;
        this.effectChanged = effectChanged;
    }

    /**
     * @param source what caused the change (0 a replay of the current state, 4 a slider drag);
     *               no subscriber tells them apart
     */
    public static EffectChangeEvent create(Effect effect, boolean selectionChanged, boolean bandsChanged,
                                           boolean effectChanged, int source) {
        // Only the effect and the three flags are kept; the event carries nothing of source.
        return new EffectChangeEvent(effect, selectionChanged, bandsChanged, effectChanged);
    }

    public Effect getEffect() {
        return effect;
    }

    public boolean isSelectionChanged() {
        return selectionChanged;
    }

    public boolean isBandsChanged() {
        return bandsChanged;
    }

    public boolean isEffectChanged() {
        return effectChanged;
    }
}
