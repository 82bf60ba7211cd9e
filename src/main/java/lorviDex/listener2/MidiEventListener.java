/*
 * Receiver of MIDI events: sysex, notes, control change and pitch bend also carry an input index,
 * while key pressure, program change and channel pressure carry only a channel, and system reset
 * only an input.
 */
package lorviDex.listener2;

public interface MidiEventListener
{
    public void sendSysex(int input, byte[] sysex);

    public void noteOn(int input, int cn, int pitch, int velocity);

    public void noteOff(int input, int channel, int pitch, int velocity);

    public void controlChange(int input, int channel, int ccNumber, int value);

    public void pitchBend(int input, int channel, int data1, int data2);

    public void keyPressure(int channel, int pitch, int pressure);

    public void programChange(int channel, int program, int pressure);

    public void channelPressure(int channel, int pressure, int unused);

    public void systemReset(int input);
}
