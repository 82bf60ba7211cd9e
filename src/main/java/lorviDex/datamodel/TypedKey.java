package lorviDex.datamodel;

/**
 * Pairs a child key with the expected type; toString gives only the key.
 */
public final class TypedKey<T> {

	public final String key;
	public final Class<T> type;

	/**
	 * The type may be given as the raw class of a generic type, e.g. NodeArray.class for a key of
	 * NodeArray&lt;EffectNode&gt;; the element type is not checked.
	 */
	@SuppressWarnings("unchecked")
	public TypedKey(String key, Class<? super T> type) {
		this.key = key;
		this.type = (Class<T>) type;
	}

	public static TypedKey<Boolean> ofBoolean(String key) {
		return new TypedKey<>(key, Boolean.class);
	}

	public static TypedKey<Integer> ofInteger(String key) {
		return new TypedKey<>(key, Integer.class);
	}

	public static TypedKey<Float> ofFloat(String key) {
		return new TypedKey<>(key, Float.class);
	}

	public static <T extends ParentNode> TypedKey<T> of(String key, Class<T> type) {
		return new TypedKey<>(key, type);
	}

	public static <T extends ParentNode> TypedKey<TypedListNode<T>> ofList(String key) {
		// Double cast needed because a generic class literal cannot be written directly; the
		// element type is not checked.
		return new TypedKey<>(key, (Class<TypedListNode<T>>) (Class<?>) TypedListNode.class);
	}

	@Override
	public final String toString() {
		return key;
	}
}
