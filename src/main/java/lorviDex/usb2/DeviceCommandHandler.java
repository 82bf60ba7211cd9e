package lorviDex.usb2;

import lorviDex.channel5.Channel;
import lorviDex.data.EmptyAdapter;
import lorviDex.item.ListItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.preamp.PreampDevice;
import lorviDex.recorder.RecorderFrontend;

/**
 * Sends device commands. It reports no peak meters and no channel.
 */
public final class DeviceCommandHandler extends RecorderFrontend {
	private final PreampDevice device;

	public DeviceCommandHandler(ReducedCommandHandler handler, UsbStateMonitor state, PreampDevice dev) {
		super(handler, state);
		device = dev;
	}
	
	@Override
	public final PeakValue[] getMeters() {
		// Returns an empty array rather than null, so callers can iterate safely.
		return new PeakValue[0];
	}
	
	@Override
	public final void selectTrack(int i) {
		ListItem entry = items.get(i);
		int channel = entry.index;
		// Sends the item's index and stored value together, not the list position.
		int newVal = entry.value;
		EmptyAdapter msg = EmptyAdapter.of(device.params.itemValue(channel, newVal));
		device.getConnection().send(msg);
	}
	
	@Override
	public final void buttonPressed(int i) {
		// Control indices map to modes: 0→1, 1→2, 5→0, 6→4. Index 2 and all others are ignored.
		switch (i) {
			case 0:
				sendCommand(1);
				return;
			case 1:
				sendCommand(2);
				return;
			case 5:
				sendCommand(0);
				return;
			case 6:
				sendCommand(4);
				return;
			default:
				return;
		}
	}
	
	@Override
	public final void seek(int i) {	
		EmptyAdapter msg = EmptyAdapter.of(device.params.deviceAction(i));
		device.getConnection().send(msg);
	}
	
	private void sendCommand(int i) {
		EmptyAdapter msg = EmptyAdapter.of(device.params.deviceMode(i));
		device.getConnection().send(msg);
	}
	
	@Override
	public final Channel getChannel(ConsoleBase<?> base) {
		// No channel is associated with this handler, so callers must handle null.
		return null;
	}
}
