package lorviDex.player;

import lorviDex.playback.TrackInfo;

/**
 * A song in a player's list, shown by its name.
 */
public interface PlayItem extends TrackInfo {

    /**
     * A song known only by its name, such as one from the device's song list.
     */
    final class Named implements PlayItem {
        private final String name;

        public Named(String name) {
            // The name is fixed for the item's life.
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Lists that print their items show the song's name.
            return name;
        }
    }
}
