/*
 * MIDI message whose clone copies the first length bytes into a new array, so the copy does not
 * share its buffer with the source.
 */
package lorviDex.midi;

import javax.sound.midi.MidiMessage;

public final class ClonedMidiMessage extends MidiMessage
{
	public ClonedMidiMessage(byte[] data)
	{
		super(data);
	}

	@Override
	public Object clone()
	{
		byte[] newData = new byte[length];
		System.arraycopy(data, 0, newData, 0, newData.length);
		return new ClonedMidiMessage(newData);
	}
}
