/*
 * Sends MIDI to a shared device through a background queue. sendBytes and accept(Value) enqueue
 * byte arrays, and the consumer thread hands each one to accept(byte[]), which strips the leading
 * slot and passes a message to the device receiver. start opens the handle, fetches the receiver
 * and starts the queue. stop halts the queue, drops the receiver and releases the handle.
 */
package lorviDex.midi;

import lorviDex.util3.ConsumerThread;
import lorviDex.data2.ByteValue;
import lorviDex.data2.Value;
import lorviDex.driver.MessageDriver;
import lorviDex.filter2.ChildPrefixFilter;
import lorviDex.logging.LogBroadcaster;
import lorviDex.logging.Throttle;
import lorviDex.ping.ByteCounter;
import lorviDex.errors.DriverException;

import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;

public final class MidiOutPort extends AbstractMidiPort implements ConsumerThread.ItemHandler<byte[]>, MessageDriver
{
	private Receiver receiver;
	private final ConsumerThread<byte[]> queue = new ConsumerThread<>(this, "MidiOut", 600);
	private final Throttle overflowLogger = new Throttle();

	public MidiOutPort(MidiDeviceHandle handle, ChildPrefixFilter port)
	{
		super(handle, port);
		
		queue.maxWaitSteps = 0;
	}

	@Override
	public ByteCounter getStatus()
	{
		return lock;
	}

	private void enqueue(ByteValue byteValue)
	{
		// When offer fails the bytes are dropped, and the overflow error goes through the throttle
		// rather than being logged once per message.
		if (!queue.offer(byteValue.bytes))
			overflowLogger.runThrottled(() -> LogBroadcaster.error("JavaxMidi", "Midi output " + port.label + " too slow, overflowing"));
	}

	@Override
	public void sendBytes(byte[] command)
	{
		ByteValue byteValue = new ByteValue();
		// first byte is left empty; writeBytes skips it
		byte[] target = new byte[command.length + 1];
		// Example: a three-byte command becomes a four-byte array holding the command at indexes 1
		// to 3.
		System.arraycopy(command, 0, target, 1, command.length);
		
		byteValue.bytes = target;
		enqueue(byteValue);
	}
	
	private boolean writeBytes(byte[] command)
	{
		// With no receiver, either before start or after stop, the item is discarded but still
		// reported as handled.
		if (receiver == null)
			return true;

		byte[] data = new byte[command.length - 1];
		lock.add(data);
		System.arraycopy(command, 1, data, 0, data.length);
		ClonedMidiMessage message = new ClonedMidiMessage(data);
		
		try
		{
			receiver.send(message, -1);
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}

		// Returns true on every path, including after a send that threw IllegalStateException.
		return true;
	}

	@Override
	public void onDrained()
	{

	}

	@Override
	public void start() throws DriverException
	{
		try
		{
			handle.open();
			receiver = handle.device.getReceiver();
			queue.start();
		}
		catch (MidiUnavailableException e)
		{
			stop();
			throw new DriverException("Could not add receiver");
		}
	}

	@Override
	public void stop()
	{
		queue.stop();
		this.receiver = null;
		super.stop();
	}

	@Override
	public void accept(Value value)
	{
		enqueue((ByteValue) value);
	}

	@Override
	public boolean accept(byte[] msg)
	{
		return writeBytes(msg);
	}
}
