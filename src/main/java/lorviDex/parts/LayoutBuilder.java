package lorviDex.parts;

import lorviDex.channel17.ChannelModule;
import lorviDex.channel6.InputRouting;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.TypedKey;
import lorviDex.observe.Property;

/**
 * The input section of a channel: its name at "&lt;channel path&gt;/config/name" (showing the
 * given label while the stored name is empty), its source, and the connections added to it, such
 * as the index of the headamp that feeds the channel ({@link #ROLE}, {@link #target}).
 */
public final class LayoutBuilder extends InputRouting {
	/** The role the headamp index is connected under. */
	public final TypedKey<Integer> ROLE = TypedKey.ofInteger("haIndex");
	/** The headamp index of the channel; null until the channel builder sets it. */
	public Property<Integer> target;

	public LayoutBuilder(ChannelModule channel, String label) {
		// The stored name starts empty, and the delegating adapter shows the label until a name is
		// stored.
		Property<String> stored = channel.context.metering.createString(channel.parent.getPath() + "/config/name", "");
		channel.factory.onChanged(stored, channel.channelFlag);
		setPropertyValue(new DelegatingAdapter<String>(stored, label));
	}

	/** Takes the source of the channel and the group it is picked from (null for none). */
	public void connect(Property<Integer> source, Property<Integer> group) {
		// The group may be null when the source is not picked from a group.
		setSource(source, group);
	}

	/** A connection of the value under the role, applied to the section once built. */
	public Connection connect(TypedKey<Integer> role, Property<Integer> value) {
		// Nothing is applied here. The section changes only when apply is called on the returned
		// connection.
		return new Connection(role, value);
	}

	/** A value to be put into the section under a role. */
	public final class Connection {
		private final TypedKey<Integer> role;
		private final Property<Integer> value;

		Connection(TypedKey<Integer> role, Property<Integer> value) {
			this.role = role;
			this.value = value;
		}

		public Connection build() {
			// Returns itself, so the connection needs no separate build step.
			return this;
		}

		/** Puts the value into the section under its role. */
		public void apply() {
			// A null value is skipped, so a connection made before target is set adds nothing.
			if (value != null) {
				addTypedProperty(role, value);
			}
		}
	}
}
