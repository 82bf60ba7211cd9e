/*
 * A named property over Object that holds no value: every read gives null or an empty array, and
 * every write, binding and listener call does nothing. Only the name given at construction is
 * kept. Of the members declared here, only getName and setValue are not final, so a subclass can
 * change just those two.
 */
package lorviDex.data;

import lorviDex.binding.Binding;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public abstract class AbstractObjectAdapter implements Property<Object> {
	private final String name;

	/**
	 * @param name objects name
	 */
	public AbstractObjectAdapter(final String name) {
		this.name = name;
	}

	@Override
	public final Binding getSource() {
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Does nothing here; because it is not final, a subclass can act on writes made through
	 * setValue, while writeValue and setValueFrom stay ignored.
	 */
	@Override
	public void setValue(final Object value, final Object sender) {
	}

	@Override
	public final void writeValue(final Object value, final Object sender) {
	}

	@Override
   public final void setValueFrom(final Object value, final Object sender, final Property<Object> origin) {
	}

	@Override
	public final Object getValue() {
		return null;
	}

	@Override
   public final Choices getValueType() {
		return null;
	}

	@Override
   public final ListItem[] getChannels() {
		return new ListItem[0];
	}

   @Override
   public final void setSource(final Binding binding) {
   }

   @Override
   public final void addListener(final DataListener<Object> listener) {
   }

   @Override
   public final void removeListener(final DataListener<Object> listener) {
   }

   @Override
   public final void clearListeners() {
   }

   @Override
   public final void notifyListeners(final Object sender) {
   }

   @Override
   public final byte[] getBytes() {
      return new byte[0];
   }
}
