/*
 * Plain stand-in for the maker's analytics logger (z6, outside code; no analytics service is
 * rebuilt here).
 */
package z6;

/**
 * Records that the user took a tracked step; the stand-in sends nothing anywhere.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log() {
    }
}
