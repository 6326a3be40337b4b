package event;

/**
 * Posted when the user picks another music player; subscribers re-read the stored player.
 */
public class MusicPlayerChangeEvent {
}
