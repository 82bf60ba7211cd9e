package lorviDex.player;

/**
 * An item a player or recorder lists as a track, such as a recording on its storage.
 */
public interface Trackable {
}
