package lorviDex.usb2;

import lorviDex.util.BitUtils;
import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.param.IntParam;
import lorviDex.preamp.PreampDevice;
import lorviDex.recorder.StatusSource;

/**
 * Turns the device's USB status bits into a state value from 0 to 2 and a status text.
 */
public final class UsbStateMonitor implements DataListener, StatusSource {
    /**
     * Starts at 2, reported as ready, until the first status change arrives.
     */
    final Property<Integer> state = DataAdapter.ofValue(Integer.valueOf(2));
    final Property<String> statusText = DataAdapter.named("");

	public UsbStateMonitor(PreampDevice dev) {
        // Registered with the dispatcher so that device updates reach dataChanged.
        Property i = new IntParam(dev.getConnection(), dev.params.usbStatusAddress(), 0, 3);
        dev.getConnection().register(i);
        i.addListener(this);
	}
	
	@Override
	public final Property<Integer> getState() {
		return state;
	}
	
	@Override
	public final Property<String> getLabel() {
		return statusText;
	}
	
	@Override
	public final void dataChanged(Object value, Object source) {
		int flags = ((Integer) value).intValue() & 0xff;
		// 0 = removed, 1 = preparing (bit 0), 2 = ready (bit 2)
		int newState = 0;
		if (BitUtils.isSet(flags, 0)) {
			newState = 1;
		}
		// Checked after bit 0, so bit 2 takes precedence. A flags value of 5 gives state 2.
		if (BitUtils.isSet(flags, 2)) {
			newState = 2;
		}
		// The state is updated before the text, so listeners on state see the old text.
		state.setValue(Integer.valueOf(newState), source);
		if (newState == 2) {
		    statusText.setValue("USB ready", this);
		} else if (newState == 1) {
            statusText.setValue("USB preparing...", this);
		} else {
            statusText.setValue("USB removed", this);
		}
	}

}
