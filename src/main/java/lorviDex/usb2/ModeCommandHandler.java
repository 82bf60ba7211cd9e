package lorviDex.usb2;

import lorviDex.data.EmptyAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.item.ListItem;
import lorviDex.preamp.PreampDevice;
import lorviDex.recorder.RecorderControl;

/**
 * Sends transport commands. The message family depends on the current USB state.
 */
public final class ModeCommandHandler extends RecorderControl {
	private final PreampDevice device;

	public ModeCommandHandler(UsbStateMonitor state, PreampDevice dev) {
		super(state);
		device = dev;
	}
	
	@Override
	public final void buttonPressed(int i) {
		// Control indices map to mode numbers: 0→1, 1→2, 2→3, 5→0, 6→4. Other indices are ignored.
		switch (i) {
			case 0:
				sendMode(1);
				return;
			case 1:
				sendMode(2);
				return;
			case 2:
				sendMode(3);
				return;
			case 5:
				sendMode(0);
				return;
			case 6:
				sendMode(4);
				return;
			default:
				return;
		}
	}
	
	private void sendMode(int i) {
		Dispatcher d = device.getConnection();
		int mode = state.getValue().intValue();
		EmptyAdapter msg;
		// State 3 or mode 3 selects the playback message. Every other combination selects the
		// transport message.
		if (mode == 3 || i == 3) {
			msg = EmptyAdapter.of(device.params.playbackMode(i));
		} else {
			msg = EmptyAdapter.of(device.params.transportMode(i));
		}
		d.send(msg);
	}
	
	@Override
	public final void selectTrack(int i) {
		// i indexes the item list. The device receives the item's own index, not the list
		// position.
		ListItem entry = items.get(i);
		int channel = entry.index;
		EmptyAdapter msg = EmptyAdapter.of(device.params.selectItem(channel));
		device.getConnection().send(msg);
	}
	
	@Override
	public final void seek(int i) {
		EmptyAdapter msg = EmptyAdapter.of(device.params.itemAction(i));
		device.getConnection().send(msg);
	}

}
