package lorviDex.keys;

/**
 * The key that signs the program's jar, its updates and its licenses.
 */
public final class KeyProvider extends DefaultKeySource {

	/**
	 * The leading slash makes the classpath lookup start at the root.
	 */
	public static final String CERTIFICATE = "/lorviDex/keys/app.cer";

	public KeyProvider() {
		super( CERTIFICATE );
	}

}
