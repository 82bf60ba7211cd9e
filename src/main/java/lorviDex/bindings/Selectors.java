package lorviDex.bindings;

import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Holder of the selector bindings, for code that names them as <code>Selectors.X</code>.
 */
public final class Selectors {

	/**
	 * No instances; the class only groups the selector types.
	 */
	private Selectors() {
	}

	/**
	 * The assist selector of {@link Binding.AssistSelector}: the source property keeps the value,
	 * the given choices give its presentation.
	 *
	 * @param <T> Data value type.
	 */
	public static class AssistSelector<T> extends Binding.AssistSelector<T> {

		public AssistSelector(Property<T> source, Choices valueType) {
			// Adds nothing: both the source and the choices go to the base selector.
			super(source, valueType);
		}
	}
}
