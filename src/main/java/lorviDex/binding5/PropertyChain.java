package lorviDex.binding5;

import lorviDex.geometry.GeoMath;
import lorviDex.choice.Choices;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.timing.ChangeDebouncer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 A group of properties that sync their value. The first {@link ChainLink} is the primary source, the others follow it. Use the inner class to bind with value conversion (see {@link ConverterChain}).
 */
public class PropertyChain<T> {
	/**
	 * The list is copied into a mutable ArrayList because the other constructor reads it by index.
	 */
	public PropertyChain(Property<T> primary, Property<T> secondary) {
		this(primary, new ArrayList<>(Collections.singleton(secondary)));
	}

	/**
	 * The primary link takes the default enabled and suppressed flags, while every secondary link
	 * goes through createLink and takes the chain defaults.
	 */
	public PropertyChain(Property primary, ArrayList sources) {
		links.add(new ChainLink(primary));
		for(int i = 0; i < sources.size(); i++)
			links.add(createLink((Property)sources.get(i)));
	}

	public final List<ChainLink> links = new CopyOnWriteArrayList<>();  // 1st link is primary source
	public boolean active = false;
	public boolean suppressed = false;
	private boolean defaultEnabled = true, defaultSuppressed, syncOnAdd, syncValue;

	/**
	 * The secondary flag also becomes the default for links added later, but the primary flag is
	 * not stored.
	 */
	public final void setEnabled(boolean primary, boolean secondary) {
		defaultEnabled = secondary;
		links.get(0).enabled = primary;
		for(int i = 1, length = links.size(); i < length; i++)
			links.get(i).enabled = secondary;
	}

	public final void setDefaultSuppressed(boolean value) {
		defaultSuppressed = value;
		for(int i = 1, length = links.size(); i < length; i++)
			links.get(i).suppressed = value;
	}

	public final void setPrimarySuppressed(boolean value) {
		links.get(0).suppressed = value;
	}

	private Property<T> primarySource() {
		return links.get(0).source;
	}

	/**
	 @param setOnLink  sync the links from the primary now and whenever a source is added
	 @param initValue  enabled state of the secondary links during that sync
	 */
	public void activate(boolean setOnLink, boolean initValue) {
		// These flags are kept so that addSource can repeat the same sync each time a source is
		// added.
		active = true;  syncOnAdd = setOnLink;  syncValue = initValue;
		for(int i = 0, length = links.size(); i < length; i++)
			links.get(i).subscribe();
		if(setOnLink) applyPending(initValue);
	}

	public boolean addSource(Property<T> plug) {
		// Sources are compared by identity, so the same property is never linked twice.
		for(ChainLink link : links) if(link.source == plug) return false;
		ChainLink link = createLink(plug);
		links.add(link);
		if(active) link.subscribe();
		if(syncOnAdd) applyPending(syncValue);
		return true;
	}

	public final void removeSource(Property<?> plug) {
		// The loop starts at 1, so the primary source can never be removed this way.
		final int last = links.size();
		if(last == 0) return;
		for(int i = 1; i < last; i++) {
			ChainLink link = links.get(i);
			if(link.source == plug) {
				link.unsubscribe();  // only this link stops listening, the chain stays active
				links.remove(i);
				break;
			}
		}
	}

	public final void deactivate() {
		active = false;
		for(int i = 0, length = links.size(); i < length; i++)
			links.get(i).unsubscribe();
	}

	private ChainLink createLink(Property<T> plug) {
		ChainLink link = new ChainLink(plug);
		link.suppressed = defaultSuppressed;
		link.enabled = defaultEnabled;
		return link;
	}

	/**
	 * Secondary links are forced to initValue for this one pass and their own enabled flags are
	 * put back afterwards.
	 */
	private void applyPending(boolean initValue) {
		boolean[] enabled = new boolean[links.size() - 1];
		for(int i = 1, length = links.size(); i < length; i++) {
			ChainLink link = links.get(i);
			enabled[i - 1] = link.enabled;
			link.enabled = initValue;
		}
		ChainLink link = links.get(0);
		// The primary's current value is pushed through the normal path, passing the property
		// itself as setter, so the setter == this check does not skip it.
		propagateChange(link.source.getValue(), link, link.source);
		for(int i = 1, length = links.size(); i < length; i++)
			links.get(i).enabled = enabled[i - 1];
	}

	volatile boolean dispatching;
	public boolean nullPropagates = false;
	final ChangeDebouncer guard = new ChangeDebouncer(2);

	/**
	 Called by {@link ChainLink}s when they are notified.
	 @param newValue   New value as saved in {@code link}
	 @param link       The changed value is in here
	 @param setter     Object that changed the value, or {@code null}
	 */
	final void propagateChange(T newValue, ChainLink link, Object setter) {
		// Writes made by this chain come back as change events with the chain as setter; this
		// check and the dispatching flag stop that feedback loop.
		if(setter == this || dispatching) return;
		// When nullPropagates is set, a change with no setter on a secondary is overwritten by the
		// primary's value and is not spread to the other links.
		if(setter == null && nullPropagates) {
			Property primary = primarySource();
			if(link.source != primary) {
				link.source.writeValue((T)primary.getValue(), this);  // resync the secondary source from the primary
				return;
			}
		}
		// The debouncer is consulted only while the chain is not suppressed.
		if(!suppressed && guard.shouldSuppress(setter)) return;
		dispatching = true;
		for(int i = 0, length = links.size(); i < length; i++) {
			ChainLink secondary =links.get(i);
			Property plug = secondary.source;
			if(secondary.suppressed || plug == link.source) continue;  // don't resend to the one that originated the change
			Object sValue = transform(newValue, secondary, link);
			// Targets that already hold the value are skipped, which avoids needless
			// notifications.
			if(plug.getValue().equals(sValue)) continue;
			boolean enabled = secondary.enabled;
			if(setter == null && suppressed) enabled = false;  // value arrived from outside and the chain is suppressed
			// Enabled links get setValue and so notify their listeners. Disabled links get
			// writeValue.
			if(enabled) plug.setValue(sValue, this);
			else plug.writeValue(sValue, this);
			// If a write deactivates the chain, the remaining links are left untouched.
			if(!active) break;
		}
		dispatching = false;
	}

	/** target is where we want to send the value to, newValue resides in changed */
	T transform(T newValue, ChainLink target, ChainLink changed) {
		return newValue;
	}

	public final class ChainLink implements DataListener<T> {
		ChainLink(Property<T> source) {
			this.source = source;
		}

		final Property<T> source;
		public boolean enabled = true, suppressed = false;
		/**
		 * The offset is the primary's linear position minus this link's position, taken when the
		 * offsets were last updated.
		 */
		float offset;  // isn't used by the standard chains, only the converter chain
		final void subscribe() {
			source.addListener(this);
		}

		final void unsubscribe() {
			source.removeListener(this);
		}

		//region [===============§===== Subscriber overrides =====================]

		/** <p>Invoked by {@link Property} when the value changes.</p>

		 @param setter the object that caused this change event
		 @param newValue new value of the {@link ChainLink#source} property
		 */
		@Override public final void dataChanged(T newValue, Object setter) {
			propagateChange(newValue, this, setter);
		}
		//endregion
	}

	/**
	 Keeps offsets between the mappings of the linked properties. Implemented only for <b>Float</b> properties.
	 */
	public static final class ConverterChain extends PropertyChain<Object> {
		@SuppressWarnings("unchecked")
		public ConverterChain(Property primary, ArrayList sources) {
			super(primary, sources);
			// The primary's value type is kept as its mapping; if it is null, activate does
			// nothing.
			mapping = primary.getValueType();
		}

		private final Choices mapping;  // mapping of the primary source, the chain does nothing without it

		@Override
		public final boolean addSource(Property plug) {
			if(!super.addSource(plug)) return false;
			if(mapping != null) updateOffsets();
			return true;
		}

		@Override
		public final void activate(boolean setOnLink, boolean initValue) {
			// ConverterChain never syncs on add, because it passes false to the parent; the links
			// keep their offsets instead.
			if(mapping == null) return;
			updateOffsets();
			super.activate(false, initValue);
		}

		// region [ Helpers ]

		private void updateOffsets() {
			Property primary = links.get(0).source;
			// Offsets are measured in linear space. For example, if the primary sits at 0.6 and a
			// secondary at 0.4, that secondary gets an offset of 0.2.
			float init = ((Float)primary.getValue()), primaryOffset = mapping.toLinear(mapping.normalize(init));
			for(int i = 1, length = links.size(); i < length; i++) {
				ChainLink secondary = links.get(i);
				Choices secondaryMapping = secondary.source.getValueType();
				// A source without a mapping keeps offset 0.
				if(secondaryMapping == null) continue;
				secondary.offset = primaryOffset - secondaryMapping.toLinear(secondaryMapping.normalize(((Float)secondary.source.getValue())));
			}
		}
		// endregion

		/**
		 Applies the offset between the two links to the value and converts it to the mapping of the secondary link, clamped.
		 @param secondary  link the value is sent to
		 @param changed    link the value comes from
		 */
		@Override final Object transform(Object value, ChainLink secondary, ChainLink changed) {
			Float floatValue = (Float)value;
			// This is the relative offset between the two links. Using the earlier example, a
			// change from the primary at 0.7 sends 0.5 to the secondary.
			float offset = secondary.offset - changed.offset;

			Choices changedMapping = changed.source.getValueType();
			Choices secondaryMapping = secondary.source.getValueType();
			if(changedMapping == null || secondaryMapping == null) return value;
			// The result is clamped in normalized space before it is converted back into the
			// secondary's own units.
			Float converted = secondaryMapping.fromIndex(GeoMath.clamp(secondaryMapping.toNormalized(changedMapping.toLinear(changedMapping.normalize(floatValue)) - offset)));
			return converted;
		}
	}
}
