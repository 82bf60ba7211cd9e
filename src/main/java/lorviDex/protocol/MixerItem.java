package lorviDex.protocol;

/**
 * Marks an item of the mixer's state that the session receives from the console and keeps by
 * type id (per bus for the types that have one): the session reports each received item to its
 * listener and hands the stored ones out through the parameter handler's getItem and replaceItem.
 */
public interface MixerItem {
}
