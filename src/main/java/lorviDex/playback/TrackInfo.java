package lorviDex.playback;

/**
 * A track a player lists, shown by its name.
 */
public interface TrackInfo {
    /**
     * The name the list shows for the track.
     */
    String getName();
}
