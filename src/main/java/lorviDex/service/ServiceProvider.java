package lorviDex.service;

/**
 * SyncManager casts its PageContext to this interface.
 */
public interface ServiceProvider<SERVICE> {

	/**
	 * Retrieve the service of this context, if there is one.
	 * Otherwise {@code null}.
	 */
	public SERVICE getService();
	
}
