package lorviDex.select;

/**
 * An item of a selectable list that a source creates and commits, such as a recording on a
 * recorder's storage. It carries no members of its own; the source knows the concrete type.
 */
public interface Entry {
}
