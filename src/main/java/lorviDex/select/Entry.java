package lorviDex.select;

/**
 * An item of a list that a sink makes blank and then stores, such as a recording on a recorder's
 * storage. It only marks the item; what it holds is up to its class.
 */
public interface Entry {
}
