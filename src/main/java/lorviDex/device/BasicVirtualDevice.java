package lorviDex.device;

import java.io.File;
import java.io.IOException;
import java.util.List;

import lorviDex.binding7.Binding;
import lorviDex.binding7.TableModel;
import lorviDex.channel5.Channel;
import lorviDex.devices.VirtualDevice;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.fileutil.FileOperationException;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.storage.AppStorage;
import lorviDex.usersettings.MixerSettings;

/**
 * The default editor device of a routing table (see lorviDex.binding7.TableModel#createEditor): it
 * keeps the console the table belongs to, the settings of that console and the mode the table's
 * columns are shown in (0 for the plain, unpaired view). Its sources are the table's columns in
 * that mode; the virtual soundcheck switches the input channels' source (the first route of each
 * channel's config: its row and cell) and keeps their routing in {@value #FILE_NAME}.
 */
public class BasicVirtualDevice extends VirtualDevice {
	/** Name of the file the routing of the channels is kept in. */
	public static final String FILE_NAME = "soundcheck.devson";

	/** The console whose routing table is edited. */
	public final ConsoleBase<?> console;

	/** The stored settings of that console. */
	public final MixerSettings settings;

	/** The column mode passed on to the table's getColumns. */
	public final int mode;

	public BasicVirtualDevice(ConsoleBase<?> console, MixerSettings settings, int mode) {
		this(console, settings, mode, true);
	}

	/** With columns set, the device's sources are the columns of the console's routing table. */
	protected BasicVirtualDevice(ConsoleBase<?> console, MixerSettings settings, int mode, boolean columns) {
		this.console = console;
		this.settings = settings;
		this.mode = mode;
		// With columns false or no console there is no table, and the device has no sources.
		TableModel table = columns && console != null ? console.createRouteConfig() : null;
		// A table that returns null columns for this mode also leaves the sources empty.
		if (table != null && table.getColumns(mode) != null) {
			tracks.addAll(table.getColumns(mode));
		}
	}

	@Override
	public void save(AppStorage storage, boolean overwrite) throws IOException {
		File file = storage.resolveFile(FILE_NAME);
		// Refuses to overwrite an earlier snapshot unless asked, since that snapshot holds the
		// only copy of the routing to go back to.
		if (file.exists() && !overwrite) {
			throw new FileOperationException("A virtual soundcheck state is stored already");
		}
		List<Channel> inputs = console.channelsOf(console.model.inputBus);
		DevsonObject kept = new DevsonObject();
		// Only the picked channels are kept, under their position as text (channel 3 under "3").
		for (int i = selection.nextSetBit(0); i >= 0; i = selection.nextSetBit(i + 1)) {
			Binding route = routeOf(inputs, i);
			if (route != null) {
				DevsonObject channel = new DevsonObject();
				channel.putInt("row", valueOf(route.getEnd()));
				channel.putInt("cell", valueOf(route.getStart()));
				kept.putGroup(String.valueOf(i), channel);
			}
		}
		// The file is written before any route changes, so a failed save leaves the routing as it
		// was.
		new Devson().save(kept, file);

		// The picked channels take the picked source's cells one after the other.
		int row = valueOf(channelRange.maxProperty());
		int cell = valueOf(channelRange.minProperty());
		for (int i = selection.nextSetBit(0); i >= 0; i = selection.nextSetBit(i + 1)) {
			Binding route = routeOf(inputs, i);
			if (route != null) {
				// A route without an end only has its cell set.
				if (route.getEnd() != null) {
					Binding.setValue(route.getEnd(), row);
				}
				Binding.setValue(route.getStart(), cell++);
			}
		}
	}

	@Override
	public void restore(AppStorage storage) throws IOException {
		File file = storage.resolveFile(FILE_NAME);
		DevsonObject kept = new Devson().load(file);
		List<Channel> inputs = console.channelsOf(console.model.inputBus);
		for (java.util.Map.Entry<String, lorviDex.devson.DevsonValue> entry : kept) {
			// Each key must be a channel position; a non-numeric key throws.
			Binding route = routeOf(inputs, Integer.parseInt(entry.getKey()));
			DevsonObject channel = kept.getGroup(entry.getKey());
			if (route != null && channel != null) {
				if (route.getEnd() != null) {
					// A row or cell missing from the file is restored as 0.
					Binding.setValue(route.getEnd(), channel.getInt("row", 0));
				}
				Binding.setValue(route.getStart(), channel.getInt("cell", 0));
			}
		}
		// The file is removed only after the routes are restored, so a state is restored once. A
		// failed delete throws with the routes already changed.
		if (!file.delete()) {
			throw new FileOperationException("Could not remove " + file.getName());
		}
	}

	@Override
	public void stop() {
		selection.clear();
		selectedTrack.setValue(0, this);
	}

	/** The source route of the input channel at the position, or null where it has none. */
	private static Binding routeOf(List<Channel> inputs, int position) {
		// Positions past the last input channel have no route.
		if (position >= inputs.size()) {
			return null;
		}
		Channel channel = inputs.get(position);
		if (channel == null || channel.config == null || channel.config.getBindings().length == 0) {
			return null;
		}
		// The first route of the channel's config is taken to be its source.
		return channel.config.getBindings()[0];
	}

	private static int valueOf(Property<Integer> property) {
		// Both a missing property and a missing value read as 0.
		Integer value = property == null ? null : property.getValue();
		return value == null ? 0 : value;
	}
}
