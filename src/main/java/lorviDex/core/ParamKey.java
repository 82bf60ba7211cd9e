package lorviDex.core;

import lorviDex.datamodel.TypedKey;

/**
 * The key and value type of a setting a processor stores besides its standard parameters, e.g.
 * the recovery time of a feedback eliminator.
 */
public final class ParamKey<T> {
	private final TypedKey<T> typedKey;
	public final String key;
	public final Class<T> type;

	private ParamKey(TypedKey<T> typedKey) {
		this.typedKey = typedKey;
		this.key = typedKey.key;
		this.type = typedKey.type;
	}

	public static ParamKey<Float> floatKey(String key) {
		return new ParamKey<>(TypedKey.ofFloat(key));
	}

	public static ParamKey<Integer> intKey(String key) {
		return new ParamKey<>(TypedKey.ofInteger(key));
	}

	/** The same key as the data model knows it. */
	public TypedKey<T> asTypedKey() {
		return typedKey;
	}
}
