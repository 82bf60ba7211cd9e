package lorviDex.bindings;

import lorviDex.observe.Property;
import lorviDex.binding3.AbstractBinding;

import java.util.List;

/**
 * Collection of <code>Property</code> that allow creating property objects whose
 * state is derived from composite operations based on other properties values.
 */
public final class CompositeBinding {

	/**
	 * Property that is true while all sources are true; writes go to all sources.
	 */
	public static class AndBinding extends AbstractBinding {

		protected final List<Property<Boolean>> sources;


		public AndBinding(List<Property<Boolean>> sources) {
			// The list must not be empty; the first source serves as the base source.
			super(sources.get(0));
			this.sources = sources;
		}

		@Override
		public final void attach() {
			for (int i = 0; i < this.sources.size(); ++i) {
				this.sources.get(i).addListener(this);
			}
		}

		@Override
		public final void detach() {
			for (int i = 0; i < this.sources.size(); ++i) {
				this.sources.get(i).removeListener(this);
			}
		}

		/**
		 * Computes the combined value.
		 *
		 * @return Boolean value that indicates the condition.
		 */
		protected Boolean combine() {
			for (int i = 0; i < this.sources.size(); ++i) {
				// Unboxes each value, so a null source value throws.
				if (this.sources.get(i).getValue() == false) {
					return false;
				}
			}

			return true;
		}

		@Override
		public Object fromSource(Object source) {
			return combine();
		}

		@Override
		public final Object toSource(Object dest) {
			return (Boolean) dest;
		}

		@Override
		public void setValue(Object value, Object originator) {
			// Writes set every source to the same value, so writing true makes the combined value
			// true.
			for (int i = 0; i < this.sources.size(); ++i) {
				this.sources.get(i).setValue((Boolean) value, originator);
			}
		}

		/**
		 * Forwards a write message to all owning <code>Property</code>.
		 *
		 * @param value
		 *          The value to set.
		 * @param originator
		 *          The source of the event.
		 */
		@Override
		public final void writeValue(Object value, Object originator) {
			for (int i = 0; i < this.sources.size(); ++i) {
				this.sources.get(i).writeValue((Boolean) value, originator);
			}
		}

	}

	/**
	 * <code>Property</code> implementation that gates all properties using a
	 * binary or. Any true value makes the output <code>True</code>.
	 */
	public final static class OrBinding extends AndBinding {

		public OrBinding(List<Property<Boolean>> sources) {
			super(sources);
		}

		@Override
		protected final Boolean combine() {
			for (int i = 0; i < this.sources.size(); ++i) {
				// True when any source is true; reads use this while writes still go to every
				// source.
				if (this.sources.get(i).getValue() == true) {
					return true;
				}
			}

			return false;
		}

		@Override
		public final Object fromSource(Object source) {
			return combine();
		}

	}

}
