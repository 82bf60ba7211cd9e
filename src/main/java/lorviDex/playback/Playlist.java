package lorviDex.playback;

import lorviDex.observe.Property;

/**
 * A track in a player's play list.
 */
public interface Playlist extends TrackInfo {

    /**
     * A play list track whose name is held by a property, so the list can follow name changes
     * of the item.
     */
    final class Entry<T extends Property<String>> implements Playlist {
        public final T item;

        public Entry(T item) {
            this.item = item;
        }

        /** The current name; null or blank while the slot holds no track. */
        @Override
        public String getName() {
            // The name is read from the property at each call, so renames show at once.
            return item.getValue();
        }
    }
}
