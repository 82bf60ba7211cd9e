package lorviDex.usb2;

import lorviDex.channel5.Channel;
import lorviDex.data.EmptyAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.preamp.PreampDevice;
import lorviDex.recorder.RecorderBase;

/**
 * Minimal handler. It supports only two controls and has no meters or channel.
 */
public final class ReducedCommandHandler extends RecorderBase {
	private final PreampDevice device;

	public ReducedCommandHandler(UsbStateMonitor state, PreampDevice dev) {
		super(state);
		device = dev;
	}

	@Override
	public final PeakValue[] getMeters() {
		return new PeakValue[0];
	}
	
	@Override
	public final Channel getChannel(ConsoleBase<?> base) {
		return null;
	}
	
	@Override
	public final void buttonPressed(int i) {
		// Control index 0 sends mode 1 and index 2 sends mode 3. All other indices do nothing.
		switch (i) {
			case 0:
				sendCommand(1);
				return;
			case 2:
				sendCommand(3);
				return;
			default:
				return;
		}
	}
	
	private void sendCommand(int i) {
		// Uses the reducedMode message family, separate from the other handlers.
		EmptyAdapter msg = EmptyAdapter.of(device.params.reducedMode(i));
		device.getConnection().send(msg);
	}

}
