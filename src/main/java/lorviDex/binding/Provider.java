package lorviDex.binding;

/**
 * Source of bindings looked up by key; a registry asks its providers in turn.
 */
public interface Provider {
	/** The binding known under the key, or null. */
	Binding find(String key);
}
