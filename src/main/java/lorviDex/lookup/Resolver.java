package lorviDex.lookup;

/**
 * Finds the {@link Target} registered for a key.
 */
public interface Resolver {

	/**
	 * @return the target for the key, or null when nothing answers to it
	 */
	Target resolve(String key);
}
