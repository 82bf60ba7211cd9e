/*
 * Exposes the monitor's SD card state and label as a StatusSource, so a recorder follows the SD
 * card slot.
 */
package lorviDex.recorder;

import lorviDex.observe.Property;

public final class SdStatusSource implements StatusSource {
  final MediaStatusMonitor monitor;
  
	public SdStatusSource(MediaStatusMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
	public Property<Integer> getState() {
		return monitor.sdState;
	}

	@Override
	public Property<String> getLabel() {
		return monitor.sdLabel;
	}
}
