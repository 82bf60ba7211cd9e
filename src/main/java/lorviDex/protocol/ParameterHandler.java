package lorviDex.protocol;

import lorviDex.client.BaseClient;
import lorviDex.messages.ChannelSet;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * Sends parameter changes to a mixer that keeps its state in numbered items (a channel layout and
 * per type and bus items), and gives access to those items.
 */
public interface ParameterHandler
{
	/** Takes the mixer session from the client once it is connected. */
	void setHandler(BaseClient<?,?> client, ConsoleBase<?> console);

	/** Sends the property's current value to the mixer. */
	<T> void find(Property<T> property);

	/** Sends a routing or other non float parameter, addressed by the property's name. */
	void applyRouting(Property<?> property);

	/**
	 * The channel layout the session keeps now. replaceChannelLayout swaps it and returns the
	 * layout in use, and callers should keep that returned one rather than the one they passed.
	 */
	ChannelSet getChannelLayout();

	/** The item of the type for the bus. */
	<T extends MixerItem> T getItem(int typeId, int busId);

	/** The item of the type. */
	<T extends MixerItem> T getItem(int typeId);

	/** Replaces the channel layout and returns the one now in use. */
	ChannelSet replaceChannelLayout(ChannelSet layout);

	/** Replaces the stored item of the same kind and returns the one now in use. */
	<T extends MixerItem> T replaceItem(T item);

	/** The byte at the offset. */
	byte getByte(int offset);
}
