package lorviDex.routing;

/**
 * A console's routing table, with one entry of type T per routable point, as offered to a track
 * host when it makes layers (see TrackHost#createLayers). Nothing reads the table's entries there
 * yet, so the type carries no members.
 *
 * @param <T> the type of the table's entries
 */
public interface RouteTable<T> {
}
