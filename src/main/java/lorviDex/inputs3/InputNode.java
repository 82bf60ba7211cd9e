/*
 * Editor device with one slot, whose rows are the model's per-channel list for the console's first
 * channel and whose only route config is the console model's input bus.
 */
package lorviDex.inputs3;

import lorviDex.binding7.Row;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices.RowDevice;
import lorviDex.usersettings.MixerSettings;

public final class InputNode extends RowDevice {
	public InputNode(ConsoleBase<?> source, MixerSettings output, AbstractInputSource model) {
		super(source, output, 1);
		for (Row row : model.buildInputList(source.channels[0])) {
			addRow(row);
		}
    }

	@Override
	public BusRouteConfig[] getRouteConfigs() {
		return new BusRouteConfig[] {
				console.model.inputBus
		};
	}
}
