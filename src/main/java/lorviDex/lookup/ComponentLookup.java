package lorviDex.lookup;

/**
 * Finds a {@link Component} of the saved user interface by its unique id.
 */
public interface ComponentLookup {

	/**
	 * @return the component with the id, or null when there is none
	 */
	Component findComponent(String uuid);
}
