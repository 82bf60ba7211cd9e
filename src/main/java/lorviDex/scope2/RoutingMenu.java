/*
 * Builds a console routing menu: one entry per mono channel, plus grouped labels that each toggle
 * one bit of a shared integer mask. The constructor creates one boolean device property for each
 * non-stereo channel. getGroups assigns each option its own bit from 0 to 26, and adds the Group
 * and Matrix options only when the model has those buses. When the mask changes with a non-null
 * source and the engine is running, dataChanged sends the whole mask to the device as command 46.
 */
package lorviDex.scope2;

import lorviDex.bindings.BitMaskValue;
import lorviDex.channel5.Channel;
import lorviDex.command.CommandMessage;
import lorviDex.data.DataAdapter;
import lorviDex.devices2.RoutingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.io.DspWriter;
import lorviDex.menu3.MenuGroup;
import lorviDex.menu3.MenuItemEntry;
import lorviDex.menu3.MenuLabel;
import lorviDex.menu3.MenuSource;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

public final class RoutingMenu implements DataListener, MenuSource {
	private final ConsoleBase<?> device;

	/**
	 * Starts at 0 with every option cleared; this object listens to it, so every change reaches
	 * dataChanged.
	 */
	public final Property<Integer> patchMask;

	private final List<MenuItemEntry> patchEntries = new ArrayList<>();

	public RoutingMenu(RoutingDevice deviceList) {
		device = deviceList;
		patchMask = DataAdapter.ofValue(Integer.valueOf(0));
		patchMask.addListener(this);
		Dispatcher connection = deviceList.getConnection();

		// Stereo channels are skipped, so the items hold only mono channels in channel order; each
		// property is keyed "59/6/" plus the channel's route index and registered with
		// connection.onRemoved.
		for (Channel channel : deviceList.channels) {
			if (!channel.isStereo()) {
				int index = channel.routeInfo.index;
				Property patchProperty = deviceList.metering.createBoolean("59/6/" + index, false);
				connection.onRemoved(patchProperty);
				MenuItemEntry entry = new MenuItemEntry(channel, patchProperty);
				patchEntries.add(entry);
			}
		}
	}

	@Override
	public MenuItemEntry[] getItems() {
		// Returns a new array on each call, so callers cannot change the stored list through it.
		return patchEntries.toArray(new MenuItemEntry[0]);
	}

	@Override
	public MenuGroup[] getGroups() {
		// The model is cast to StereoMixerBase; since the groups are rebuilt on every call, the
		// bus counts are read again each time.
		Object model = device.model;
		boolean hasProcGroup = ((StereoMixerBase)model).group.count > 0;
		boolean hasMatrix = ((StereoMixerBase)model).matrix.count > 0;

		// Each label is bound to one mask bit; for example, enabling Input patch (1) and FX patch
		// (4) gives a mask of 5. Names, Faders/Pan and Mutes appear in both the input and output
		// groups, but with different bits.
		MenuGroup inputGroup = new MenuGroup("Inputs / FX")
			.addEntry(new MenuLabel("Input patch", new BitMaskValue(patchMask, 1)))
			.addEntry(new MenuLabel("Preamps", new BitMaskValue(patchMask, 2)))
			.addEntry(new MenuLabel("FX patch", new BitMaskValue(patchMask, 4)))
			.addEntry(new MenuLabel("Names", new BitMaskValue(patchMask, 4096)))
			.addEntry(new MenuLabel("Faders/Pan", new BitMaskValue(patchMask, 8192)))
			.addEntry(new MenuLabel("Mutes", new BitMaskValue(patchMask, 16384)));

		MenuGroup processingGroup = new MenuGroup("Processing")
			.addEntry(new MenuLabel("CH / ST", new BitMaskValue(patchMask, 32)));
		// The bit 64 option appears only when the model has at least one group; Audio groups and
		// Group Mode below follow the same test, and the Matrix options depend on the matrix
		// count.
		if (hasProcGroup) {
			processingGroup.addEntry(new MenuLabel("Group", new BitMaskValue(patchMask, 64)));
		}
		processingGroup
			.addEntry(new MenuLabel("FX params", new BitMaskValue(patchMask, 128)))
			.addEntry(new MenuLabel("Mix", new BitMaskValue(patchMask, 256)))
			.addEntry(new MenuLabel("LR", new BitMaskValue(patchMask, 512)));
		if (hasMatrix) {
			processingGroup.addEntry(new MenuLabel("Matrix", new BitMaskValue(patchMask, 1024)));
		}

		MenuGroup outputGroup = new MenuGroup("Outputs")
			.addEntry(new MenuLabel("Output patch", new BitMaskValue(patchMask, 8)))
			.addEntry(new MenuLabel("Names", new BitMaskValue(patchMask, 32768)))
			.addEntry(new MenuLabel("Faders/Pan", new BitMaskValue(patchMask, 65536)))
			.addEntry(new MenuLabel("Mutes", new BitMaskValue(patchMask, 131072)));

		MenuGroup routingGroup = new MenuGroup("Routing");
		if (hasProcGroup) {
			routingGroup.addEntry(new MenuLabel("Audio groups", new BitMaskValue(patchMask, 524288)));
		}
		routingGroup
			.addEntry(new MenuLabel("Mix sends", new BitMaskValue(patchMask, 1048576)))
			.addEntry(new MenuLabel("FX sends", new BitMaskValue(patchMask, 2097152)));
		if (hasMatrix) {
			routingGroup.addEntry(new MenuLabel("Matrix sends", new BitMaskValue(patchMask, 4194304)));
		}
		routingGroup.addEntry(new MenuLabel("Mute/DCA", new BitMaskValue(patchMask, 8388608)));

		MenuGroup muteGroup = new MenuGroup("Mute / DCA")
			.addEntry(new MenuLabel("Group masters", new BitMaskValue(patchMask, 16777216)));

		MenuGroup uiGroup = new MenuGroup("UI");
		if (hasProcGroup) {
			uiGroup.addEntry(new MenuLabel("Group Mode", new BitMaskValue(patchMask, 67108864)));
		}
		uiGroup
			.addEntry(new MenuLabel("AMM", new BitMaskValue(patchMask, 33554432)))
			.addEntry(new MenuLabel("Custom layer", new BitMaskValue(patchMask, 16)))
			.addEntry(new MenuLabel("Soft keys", new BitMaskValue(patchMask, 2048)))
			.addEntry(new MenuLabel("Talkback", new BitMaskValue(patchMask, 262144)));

		return new MenuGroup[] { inputGroup, processingGroup, outputGroup, routingGroup, muteGroup, uiGroup };
	}

	@Override
	public void dataChanged(Object newValue, Object source) {
		Integer value = (Integer) newValue;
		// A change with a null source only updates the local value, and nothing is sent while the
		// engine is stopped.
		if (source != null && !device.isEngineStopped()) {
			DspWriter writer = (DspWriter) device.getConnection();
			// The command is fetched and filled on the calling thread; finish and send run later
			// on the engine.
			CommandMessage builder = (CommandMessage) writer.getCommand(46);
			// Example: a mask of 65537 (0x10001) gives the payload bytes 0x01, 0x00, 0x01, 0x00.
			int data = value;
			// mask is sent as a little-endian 32-bit value
			builder.payload = new byte[] { (byte) data, (byte) (data >> 8), (byte) (data >> 16), (byte) (data >>> 24) };
			device.runOnEngine(engine -> {
				engine.send(builder.finish().toMessage());
			});
		}
	}
}
