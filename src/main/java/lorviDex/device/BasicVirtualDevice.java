package lorviDex.device;

import lorviDex.devices.VirtualDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.usersettings.MixerSettings;

/**
 * The default editor device of a routing table (see lorviDex.binding7.TableModel#createEditor): it
 * keeps the console the table belongs to, the settings of that console and the mode the table's
 * columns are shown in (0 for the plain, unpaired view).
 */
public class BasicVirtualDevice extends VirtualDevice {

	/** The console whose routing table is edited. */
	public final ConsoleBase<?> console;

	/** The stored settings of that console. */
	public final MixerSettings settings;

	/** The column mode passed on to the table's getColumns. */
	public final int mode;

	public BasicVirtualDevice(ConsoleBase<?> console, MixerSettings settings, int mode) {
		this.console = console;
		this.settings = settings;
		this.mode = mode;
	}
}
