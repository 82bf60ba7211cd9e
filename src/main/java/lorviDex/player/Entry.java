package lorviDex.player;

import lorviDex.playback.TrackInfo;

/**
 * A session or file in the list of a card player or recorder, shown by its name.
 */
public interface Entry extends TrackInfo {
}
