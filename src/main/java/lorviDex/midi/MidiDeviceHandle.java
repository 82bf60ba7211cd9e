/*
 * Wraps a MIDI device with a reference count. Each open increments the count but opens the device
 * only once, and the ports decrement the count on stop.
 */
package lorviDex.midi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

public final class MidiDeviceHandle
{
	public final MidiDevice device;
	/**
	 * Package-private so the port classes in this package can decrement it directly.
	 */
	int openCount = 0;
	
	public MidiDeviceHandle(MidiDevice device)
	{
		this.device = device;
	}

	public void open() throws MidiUnavailableException
	{
		openCount++;
		
		if (device.isOpen())
			return;
		
		device.open();
	}
}
