package lorviDex.tape;

import lorviDex.observe.Property;
import lorviDex.player.PlyEntry;

/**
 * A playback entry that also exposes the raw tape state and the mode derived from it.
 */
public interface TapeState extends PlyEntry {
   Property<Integer> getPlayState();

   Property<Integer> getPlayMode();

   /** The left and right playback gains. */
   Property<Float>[] getGains();
}
