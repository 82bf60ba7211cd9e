/*
 * Turns one device parameter into a USB and an SD card storage state plus a readable label for
 * each. Every change of that parameter runs dataChanged, which splits the value by byte and sets
 * both states and both labels. Until the first change arrives, the states hold 2 and the labels
 * are empty.
 */
package lorviDex.recorder;

import lorviDex.util.BitUtils;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.console6.EffectsModule;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.param.IntParam;
import lorviDex.reader.DeviceText;

public final class MediaStatusMonitor implements DataListener {

	final Property<Integer> sdState = DataAdapter.ofValue(2);
	final Property<String> sdLabel = DataAdapter.named("");

	final Property<Integer> usbState = DataAdapter.ofValue(2);
	final Property<String> usbLabel = DataAdapter.named("");

	public MediaStatusMonitor(EffectsModule module) {
		Dispatcher dispatcher = module.getConnection();
		DeviceText p = module.params;
    
    Property<Integer> state = new IntParam(dispatcher, DeviceText.constantCodeG(), 0, 3);
    module.getConnection().onRemoved(state);
    state.addListener(this);
	}

  /**
   * States outside 0 to 2 leave the label as it was.
   */
  private void announceState(int state, Property<String> label, String prefix) {
    if (state == 2) {
      label.setValue(prefix + " ready", this);
    } else if (state == 1) {
      label.setValue(prefix + " preparing...", this);
    } else if (state == 0) {
      label.setValue(prefix + " removed", this);
    }
  }

  @Override
  public final void dataChanged(Object value, Object source) {
    int v = (Integer) value;

    // Low byte holds the USB flags, the next byte the SD card flags.
    int usb = v & 0xFF;
    int sd = (v >> 8) & 0xFF;

    // Flag 6 is checked after flag 4, so a USB byte with both gives state 2, "USB ready"; a byte
    // with neither gives 0, "USB removed".
    int state = 0;
    if (BitUtils.isSet(usb, 4)) {
      state = 1;
    }
    if (BitUtils.isSet(usb, 6)) {
      state = 2;
    }
    usbState.setValue(state, source);
    announceState(state, usbLabel, "USB");

    state = 0;
    if (BitUtils.isSet(sd, 0)) {
      state = 1;
    }
    if (BitUtils.isSet(sd, 2)) {
      state = 2;
    }
    sdState.setValue(state, source);
    announceState(state, sdLabel, "SD Card");
  }

}
