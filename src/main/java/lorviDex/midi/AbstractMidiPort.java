/*
 * Base for MIDI ports that share one device handle. stop releases one reference on the handle's
 * open count and closes the device only when the last reference is gone.
 */
package lorviDex.midi;

import lorviDex.ping.ByteCounter;
import lorviDex.driver.DriverSession;
import lorviDex.driver.DriverSlot;

public abstract class AbstractMidiPort implements DriverSession
{
	protected final DriverSlot<?> port;
	protected final ByteCounter lock = new ByteCounter();	
	protected final MidiDeviceHandle handle;
	
	public AbstractMidiPort(MidiDeviceHandle handle, DriverSlot<?> port)
	{
		this.port = port;
		this.handle = handle;
	}

	@Override
	public void stop()
	{
		if (handle.device.isOpen())
		{
			handle.openCount--;
			// A count below zero means there were more stops than opens. The count is clamped back
			// to zero and the device is left open.
			if (handle.openCount < 0)
			{
				handle.openCount = 0;
				return;
			}
			if (handle.openCount == 0)
			{
				try
				{
					// A NullPointerException from close is swallowed, and the count is still reset
					// below.
					handle.device.close();
				}
				catch (NullPointerException npe)
				{
					
				}
				handle.openCount = 0;
			}
		}
	}
}
