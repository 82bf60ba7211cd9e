package lorviDex.data;

import lorviDex.binding.Binding;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * a stateless adapter placeholder
 *
 */
public final class EmptyAdapter<T> implements Property<T> {
	private final T value;

	private final String name;

	/**
	 * Shared float instance whose value is always 0.
	 */
	public static final Property<Float> EMPTY_FLOAT = new EmptyAdapter<Float>(0f);

	/**
	 * @param value default value
	 */
	public EmptyAdapter(final T value) {
		this.value = value;
		name = null;
	}

	/**
	 * Creates a named EmptyAdapter.
	 *
	 * @param value
	 *            default value
	 * @param name
	 *            name
	 */
	private EmptyAdapter(final T value, final String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * Creates new empty adapter
	 *
	 * @param name name
	 * @return new empty adapter
	 */
	public static EmptyAdapter<Object> named(final String name) {
		// Named instances always hold a null value.
		return new EmptyAdapter<>(null, name);
	}

	/**
	 * An empty adapter addressed by the given name, as {@link #named(String)}.
	 *
	 * @param name name
	 * @return new empty adapter
	 */
	public static EmptyAdapter<Object> of(final String name) {
		return named(name);
	}

	@Override
	public final Binding getSource() {
		return null;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void writeValue(final T value, final Object sender) {
	}

	@Override
	public final void setValue(final T value, final Object sender) {
	}

	@Override
   public final void setValueFrom(final T value, final Object sender, final Property<T> origin) {
	}

	@Override
	public final T getValue() {
		return value;
	}

	@Override
   public final Choices getValueType() {
		return null;
	}

	@Override
   public final ListItem[] getChannels() {
		return null;
	}

   @Override
   public final void setSource(final Binding binding) {
   }

   @Override
   public final void addListener(final DataListener<T> listener) {
   }

   @Override
   public final void removeListener(final DataListener<T> listener) {
   }

   @Override
   public final void clearListeners() {
   }

   @Override
   public final void notifyListeners(final Object sender) {
   }

   @Override
   public final byte[] getBytes() {
      // Returns an empty array rather than null, unlike an unnamed DataAdapter.
      return new byte[0];
   }

   @Override
   public final void setMessage(Message message) {
   }
}
