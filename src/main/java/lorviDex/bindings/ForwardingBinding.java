package lorviDex.bindings;

import lorviDex.items.ListItem;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.message3.Message;
import lorviDex.binding.Binding;
import lorviDex.choice.Choices;

/**
 * Wraps two <code>Property</code> objects. Reads, listeners and metadata go to
 * the first one; writes go to the second one.
 *
 * @param <T> Data value type.
 */
public final class ForwardingBinding<T extends Object> implements Property<T> {

	/**
	 * The first input data property.
	 */
	private final Property<T> first;
	/**
	 * The second input data property.
	 */
	private final Property<T> second;


	//// Instantiation

	/**
	 * Initializes a new instance of the <code>ForwardingBinding</code> class.
	 *
	 * @param first  Property to read from.
	 * @param second Property to write to.
	 */
	public ForwardingBinding(Property<T> first, Property<T> second) {
		// Reads, listeners and metadata all go to first; only the three write methods go to
		// second.
		this.first = first;
		this.second = second;
	}

	@Override
	public void setSource(Binding binding) {
		first.setSource(binding);
	}

	@Override
	public Binding getSource() {
		return first.getSource();
	}

	@Override
	public String getName() {
		return first.getName();
	}

	@Override
	public T getValue() {
		return first.getValue();
	}

	@Override
	public Choices getValueType() {
		return first.getValueType();
	}

	@Override
	public ListItem[] getChannels() {
		return first.getChannels();
	}

	@Override
	public void setValue(T value, Object originator) {
		second.setValue(value, originator);
	}

	@Override
	public void writeValue(T value, Object originator) {
		second.writeValue(value, originator);
	}

	@Override
	public void setValueFrom(T value, Object originator, Property<T> contributingProperty) {
		second.setValueFrom(value, originator, contributingProperty);
	}

	@Override
	public void addListener(DataListener<T> listener) {
		first.addListener(listener);
	}

	@Override
	public void removeListener(DataListener<T> listener) {
		first.removeListener(listener);
	}

	@Override
	public void clearListeners() {
		first.clearListeners();
	}

	@Override
	public void notifyListeners(Object originator) {
		first.notifyListeners(originator);
	}

	@Override
	public byte[] getBytes() {
		return first.getBytes();
	}

	@Override
	public void setMessage(Message binding) {
		first.setMessage(binding);
	}

}
