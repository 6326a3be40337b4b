/*
 * Tests bits in int masks; has returns true for a zero flag, since (flags & 0) == 0.
 */
package app.util;

/**
 * Bit mask helpers.
 */
public final class BitFlags {

    private BitFlags() {
    }

    /**
     * True when every bit of flag is set in flags.
     */
    public static boolean has(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
