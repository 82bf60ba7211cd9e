/*
 * Exposes the monitor's USB state and label as a StatusSource, from which the USB recorders take
 * their storage state and title.
 */
package lorviDex.recorder;

import lorviDex.observe.Property;

public final class UsbStatusSource implements StatusSource {
  final MediaStatusMonitor monitor;
  
	public UsbStatusSource(MediaStatusMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
	public Property<Integer> getState() {
		return monitor.usbState;
	}

	@Override
	public Property<String> getLabel() {
		return monitor.usbLabel;
	}
}
