/*
 * A bit set of changed switches, built by chaining addFlag onto builder.
 */
package event;

/**
 * Tells which switches changed state. Flags: 1 equalizer, 4 bass, 8 virtualizer, 16 effect mode;
 * subscribers re-read the state of each flagged switch.
 */
public class EffectStateEvent {
    private int flags;

    public static EffectStateEvent builder() {
        return new EffectStateEvent();
    }

    public EffectStateEvent addFlag(int flag) {
        // Or-ing keeps earlier flags and ignores repeats: adding 1 then 4 gives 5, and adding 4
        // again leaves 5.
        flags |= flag;
        return this;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
