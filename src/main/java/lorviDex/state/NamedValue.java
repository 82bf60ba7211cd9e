/*
 * Holds one key/value pair that put replaces as a whole. get casts the value, unchecked, to the
 * caller's type when the key matches, and otherwise returns null.
 */
package lorviDex.state;

public final class NamedValue {
   private String key;
	private Object value;

	public NamedValue() {
		key = "";
	}

	public final void put(final String key, final Object value) {
		this.key = key;
		this.value = value;
	}

	@SuppressWarnings("unchecked")
   public final <T> T get(final String key) {
		if (this.key == null)
			return null;

		return this.key.equals(key) ? (T) value : null;
	}

	public final boolean matches(final String key) {
		return this.key != null && this.key.equals(key);
	}
}
