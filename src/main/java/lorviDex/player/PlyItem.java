package lorviDex.player;

import lorviDex.playback.TrackInfo;

/**
 * A file in a multitrack or stereo player's file list, shown by its name.
 */
public interface PlyItem extends TrackInfo {
}
