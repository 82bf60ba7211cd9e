package lorviDex.lookup;

/**
 * Something a {@link Resolver} can find by key, for example the control of a strip that answers
 * to a key. Implementations carry their own data; a lookup hands them back as they are.
 */
public interface Target {
}
