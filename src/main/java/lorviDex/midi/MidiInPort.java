/*
 * Receives incoming MIDI from a shared device. start opens the handle and registers this port as
 * the transmitter's receiver, so the device then calls send for each message. Messages shorter
 * than three bytes go to the round-trip meter. Longer ones are counted and fed to the packet
 * decoder, and both the meter and the decoder are built on the same sink. stop closes the
 * transmitter before releasing the shared open count.
 */
package lorviDex.midi;

import lorviDex.ping.ByteCounter;
import lorviDex.transport3.PacketDecoder;
import lorviDex.transport3.RoundTripMeter;
import lorviDex.driver.ForwardingSink;
import lorviDex.errors.DriverException;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

public final class MidiInPort extends AbstractMidiPort implements Receiver
{
	private final RoundTripMeter preLoad;
	private final PacketDecoder packetDecoder;
	private Transmitter transmitter;

	public MidiInPort(MidiDeviceHandle handle, ForwardingSink port)
	{
		super(handle, port);

		preLoad = new RoundTripMeter(port);
		packetDecoder = new PacketDecoder(port, preLoad);
	}
	
	/**
	 * Scans the names of all live threads for "MidiInDevice". It does not check which device that
	 * thread serves.
	 */
	public static boolean hasInputThread()
	{
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			String name = t.getName();
			if (name.contains("MidiInDevice"))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public ByteCounter getStatus()
	{
		return lock;
	}

	@Override
	public void start() throws DriverException
	{
		try
		{
			handle.open();
			transmitter = handle.device.getTransmitter();
			transmitter.setReceiver(this);
		}
		catch (MidiUnavailableException e)
		{
			stop();
			throw new DriverException("Could not open input device");
		}
	}

	@Override
	public void stop()
	{
		// The transmitter is released here; the base class decrements the shared open count.
		if (transmitter != null)
		{
			transmitter.close();
		}
		transmitter = null;
		super.stop();
	}

	@Override
	public void close()
	{
		
	}

	@Override
	public void send(MidiMessage message, long timeStamp)
	{
		byte[] data = message.getMessage();
		int length = data.length;
		
		// Example: a two-byte message reaches only preLoad and is neither counted in lock nor
		// decoded.
		if (length < 3)
		{
			preLoad.onPacket(data);
			return;
		}

		lock.add(data);
		packetDecoder.feed(data, length);
	}
}
