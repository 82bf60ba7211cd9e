package lorviDex.params;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Shows a stored text and, while it is not set (null or empty), a fallback text instead, e.g. a
 * channel's default name while the user has given none. Writing stores the text as it is.
 */
public class FallbackProperty<T extends CharSequence> extends AbstractBinding<T, T> {
	private final T fallback;

	public FallbackProperty(Property<T> source, T fallback) {
		super(source);
		this.fallback = fallback;
	}

	@Override
	protected T toSource(T value) {
		return value;
	}

	@Override
	protected T fromSource(T stored) {
		return stored == null || stored.length() == 0 ? fallback : stored;
	}
}
