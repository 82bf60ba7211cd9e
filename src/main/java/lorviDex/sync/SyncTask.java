package lorviDex.sync;

/**
 * The part of a console's state store that marks the console's sections as taking part in a
 * synchronization; nothing in the tree asks more of it.
 */
public final class SyncTask {
}
