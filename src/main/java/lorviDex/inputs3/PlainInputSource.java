/*
 * Return-source model cut down to the single Inputs page, with no editor because createEditor
 * returns null.
 */
package lorviDex.inputs3;

import lorviDex.binding7.Snapshot.Option;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices.VirtualDevice;
import lorviDex.usersettings.MixerSettings;

public final class PlainInputSource extends ReturnInputSource {
	@Override
	public Option[] getItems() {
		return new Option[] {
				new Option(0, "Inputs")
		};
	}

	@Override
	public VirtualDevice createEditor(ConsoleBase<?> source, MixerSettings dest) {
		return null;
	}
}
