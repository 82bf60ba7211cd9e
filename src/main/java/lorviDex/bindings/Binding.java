package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Property that passes reads, writes and change notices straight through to one source property.
 * Subclasses override the part they change (which writes get through, where they go, the value
 * type shown).
 *
 * @param <T> Data value type, the same for the binding and its source.
 */
public class Binding<T> extends AbstractBinding<T, T> {

	public Binding(Property<T> source) {
		super(source);
	}

	@Override
	public T getValue() {
		// Read straight from the source; nothing is cached here.
		return source.getValue();
	}

	@Override
	public void setValueFrom(T value, Object origin, Property<T> contributingProperty) {
		// Forwarded with the contributing property, so the source still sees which property the
		// value came from.
		source.setValueFrom(value, origin, contributingProperty);
	}

	@Override
	protected T toSource(T newValue) {
		// Same type on both sides, so the value passes unchanged.
		return newValue;
	}

	@Override
	protected T fromSource(T sourceValue) {
		// Unchanged, as in toSource.
		return sourceValue;
	}

	/**
	 * Shows a generic control through a model-specific value type: the wrapped property stays the
	 * storage and keeps its values, while {@link #getValueType()} answers the given choices, so
	 * widgets range, step and label the value the way the selected model does.
	 *
	 * @param <T> Data value type.
	 */
	public static class AssistSelector<T> extends Binding<T> {
		private final Choices valueType;

		public AssistSelector(Property<T> source, Choices valueType) {
			super(source);
			this.valueType = valueType;
		}

		/**
		 * The model's value type; without one, the source's own.
		 */
		@Override
		public Choices getValueType() {
			return valueType != null ? valueType : source.getValueType();
		}
	}
}
