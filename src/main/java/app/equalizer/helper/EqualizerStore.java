/*
 * Keeps the effect list of the current equalizer type and one working effect in step with
 * EffectDbManager, EqualizerPrefs, AudioEffectController and EventBus. Each change writes to the
 * database or the preferences, reloads the list or copies into current, pushes bands to the
 * engine, then posts a list or change event. The list is swapped whole on every reload, while
 * current is one object overwritten in place, so a reference taken from getCurrent follows later
 * selections.
 */
package app.equalizer.helper;

import com.prisario.equalizer.entity.Effect;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioEffectController;
import d6.EffectListEvent;
import equalizer.effect.EffectDbManager;
import event.EffectChangeEvent;
import u6.AppContext;

/**
 * The effects of the current equalizer type, as stored by EffectDbManager, and the current effect:
 * a working copy whose bands are the ones playing. The list's first effect (id 1, user-defined)
 * is hidden from the preset lists and holds the bands the user set by hand; every band change
 * is saved there. The selected effect's id is kept per type in EqualizerPrefs.
 */
public class EqualizerStore {
    /**
     * Compared by find and setBandValue; remove, setEffects and step instead take index 0 as the
     * hidden effect.
     */
    private static final int CUSTOM_ID = 1;

    private final Effect current = new Effect();

    private List<Effect> effects = new ArrayList<>();

    private int type;

    /**
     * Loads without posting: subscribers may ask EqualizerDataHelper, which is still being made.
     */
    public EqualizerStore() {
        load();
    }

    /**
     * Reloads the list for the saved type and selects the saved effect, then tells subscribers.
     */
    public void refresh() {
        load();
        EventBus.getDefault().post(new EffectListEvent(getEffects()));
        EventBus.getDefault().post(EffectChangeEvent.create(current, true, true, true, 0));
    }

    /**
     * Selects the saved effect (the first one when it is gone) and applies its bands.
     */
    private void load() {
        type = EqualizerPrefs.getEqualizerType();
        effects = EffectDbManager.getInstance().listEffects(type);
        // Falls back to the first effect when no listed effect has the saved id; with an empty
        // list current keeps its old bands, which are still sent to the engine.
        Effect selected = findById(EqualizerPrefs.getEffectIndex(type));
        if (selected == null && !effects.isEmpty()) {
            selected = effects.get(0);
        }
        if (selected != null) {
            current.copyFrom(selected);
        }
        AudioEffectController.setBands(current.getBands());
    }

    private Effect findById(int id) {
        for (Effect effect : effects) {
            if (effect.getId() == id) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Never null: before any effect is loaded it is a flat one.
     */
    public Effect getCurrent() {
        return current;
    }

    /**
     * A new list each call, the hidden first effect included.
     */
    public List<Effect> getEffects() {
        return new ArrayList<>(effects);
    }

    /**
     * Copies the effect, saves its id for this type, applies the bands and posts; source reaches
     * subscribers as given, and the store's own calls pass 0.
     */
    public void setCurrent(Effect effect, int source) {
        current.copyFrom(effect);
        EqualizerPrefs.saveEffectIndex(type, effect.getId());
        AudioEffectController.setBands(current.getBands());
        EventBus.getDefault().post(EffectChangeEvent.create(current, true, true, true, source));
    }

    /**
     * Moves one band of the current effect and saves the bands as the user-defined effect's.
     */
    public void setBandValue(int band, int level) {
        current.setBand(band, level);
        AudioEffectController.setBandLevel(band, level);
        // Looked up in the list on every move; when it is absent, only current and the engine
        // change and nothing is written.
        Effect custom = findById(CUSTOM_ID);
        if (custom != null) {
            custom.setBands(current.getBands());
            EffectDbManager.getInstance().update(custom);
        }
    }

    /**
     * The first stored effect, the user-defined one left out, whose bands match the given
     * effect's at the coarse steps of Effect.hasSameBands; null when there is none.
     */
    public Effect find(Effect effect) {
        for (Effect stored : effects) {
            if (stored.getId() != CUSTOM_ID && stored.hasSameBands(effect)) {
                return stored;
            }
        }
        return null;
    }

    /**
     * Compares with the names the user sees, so a new name cannot repeat a preset's.
     */
    public boolean hasName(String name) {
        for (Effect effect : effects) {
            // name must not be null, as equals is called on it; each display name is resolved with
            // the app context.
            if (name.equals(effect.getDisplayName(AppContext.getInstance().getContext()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the effect as a new one of this type and selects it.
     */
    public void add(Effect effect) {
        effect.setType(type);
        EffectDbManager.getInstance().insert(effect);
        reload();
        // Searches the reloaded list by the argument's id; when none matches, the selection stays
        // as it was.
        Effect added = findById(effect.getId());
        if (added != null) {
            setCurrent(added, 0);
        }
    }

    public void rename(Effect effect) {
        EffectDbManager.getInstance().update(effect);
        reload();
        // Only the name is copied into current, so bands moved by hand stay, and the event's first
        // two flags are false where setCurrent posts all true.
        if (current.equals(effect)) {
            current.setName(effect.getName());
            EventBus.getDefault().post(EffectChangeEvent.create(current, false, false, true, 0));
        }
    }

    /**
     * Deletes the effect; when it was the current one, the user-defined effect is selected.
     */
    public void remove(Effect effect) {
        EffectDbManager.getInstance().delete(effect);
        reload();
        if (current.equals(effect) && !effects.isEmpty()) {
            setCurrent(effects.get(0), 0);
        }
    }

    /**
     * Stores a new order. The list comes from a preset screen, without the hidden first effect,
     * which stays first.
     */
    public void setEffects(List<Effect> order) {
        List<Effect> list = new ArrayList<>(order);
        // contains depends on Effect.equals; if the hidden effect is already in the given list, it
        // stays where the caller placed it.
        if (!effects.isEmpty() && !list.contains(effects.get(0))) {
            list.add(0, effects.get(0));
        }
        EffectDbManager.getInstance().updateSortOrder(list);
        effects = list;
        EventBus.getDefault().post(new EffectListEvent(getEffects()));
    }

    /**
     * The next effect of the preset list (the hidden first one left out), wrapping around.
     */
    public void next() {
        step(1);
    }

    public void previous() {
        step(-1);
    }

    private void step(int direction) {
        int count = effects.size() - 1;
        if (count < 1) {
            return;
        }
        // Index among the shown effects. From the hidden one, next gives the first shown effect
        // and previous the last.
        int index = effects.indexOf(current) - 1;
        // Also taken when current is not in the list: indexOf gives -1, so index is -2, and it is
        // treated like the hidden effect.
        if (index < 0) {
            index = direction > 0 ? -1 : 0;
        }
        // With [custom, A, B, C] count is 3: from C, next gives floorMod(3, 3) = 0, so effect 1 =
        // A; from the hidden one, previous gives floorMod(-1, 3) = 2, so effect 3 = C.
        setCurrent(effects.get(1 + Math.floorMod(index + direction, count)), 0);
    }

    /**
     * Leaves type and current alone, unlike load; callers pick the selection themselves
     * afterwards.
     */
    private void reload() {
        effects = EffectDbManager.getInstance().listEffects(type);
        EventBus.getDefault().post(new EffectListEvent(getEffects()));
    }
}
