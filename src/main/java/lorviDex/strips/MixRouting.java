package lorviDex.strips;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.bus.BusDevice;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InputRouting;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.wrap.OwnerContext;

/**
 * Input routing of a mix channel of a bus device, named by the channel builder ("Mix 01"). Its
 * property is the channel's mix assignment, which pairs the mix channels: on a mono bus the even
 * channel's assignment links it and the odd channel after it as one stereo pair (the routing
 * listens itself), on a stereo bus each channel's assignment links that channel
 * ({@link StereoListener}). The device reads the link when it binds its mix slots.
 */
public class MixRouting extends InputRouting implements DataListener<Boolean> {
	/** The builder of the channel this routing belongs to. */
	public final ModuleBase<BusDevice, OwnerContext> owner;
	/** The device the channel belongs to; set by the channel builder. */
	public BusDevice device;
	/** The channel's index on the mix bus; set by the channel builder. */
	public int index;
	/** The channel's mix assignment; set by the channel builder, null on the odd channel of a mono pair. */
	public Property<Boolean> property;

	/**
	 * The shown name comes from the given text alone, not from the console.
	 */
	public MixRouting(ModuleBase<BusDevice, OwnerContext> owner, String name) {
		this.owner = owner;
		// An empty text stands in while the fixed name reads null.
		setPropertyValue(new DelegatingAdapter<String>(new NullGuardBinding<String>(DataAdapter.named(name)), ""));
	}

	/** The mono pair's assignment changed: both channels of the pair follow it. */
	@Override
	public void dataChanged(Boolean value, Object origin) {
		// The index is the even channel of a mono pair, so it and the one after take the same
		// link; e.g. index 4 sets channels 4 and 5.
		setLinked(index, value);
		setLinked(index + 1, value);
	}

	/** Marks the mix channel with the index (on the mix bus) linked or not; a channel not built yet is left. */
	protected final void setLinked(int channelIndex, Boolean value) {
		// Before the builder sets the device, or before the device has its channel array, there is
		// nothing to mark yet.
		if (device == null || device.channels == null) {
			return;
		}
		// All buses share one channel array, and the mix bus starts at its offset; e.g. offset 16
		// and index 3 give slot 19.
		int position = device.model.mixBus.offset + channelIndex;
		// An index past the mix bus (e.g. the partner after the last channel) or past the array is
		// ignored instead of throwing.
		if (channelIndex >= device.model.mixBus.count || position >= device.channels.length) {
			return;
		}
		Channel channel = device.channels[position];
		if (channel != null && channel.routeInfo != null) {
			// A null value counts as unlinked.
			channel.routeInfo.linked = value != null && value;
		}
	}

	/** The assignment of a channel of a stereo bus: only that channel follows it. */
	public final class StereoListener implements DataListener<Boolean> {
		@Override
		public void dataChanged(Boolean value, Object origin) {
			// Stereo bus channels are linked one by one, so index + 1 is left alone here.
			setLinked(index, value);
		}
	}
}
