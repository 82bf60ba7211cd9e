/*
 * Input slot that relays each received MIDI event, unchanged, to whatever listener next points at,
 * and drops events while next is null. DeviceController.setDevice points next at the controller
 * and clearDevice sets it back to null, so forwarding stops as soon as the device is cleared.
 */
package lorviDex.driver;

import lorviDex.listener2.MidiEventListener;

/**
 * Input slot that forwards received MIDI events to the attached MidiEventListener.
 */
public class ForwardingSink extends DriverSlot<DriverSession> implements MidiEventListener {

    /**
     * Package-private so DeviceController can link and unlink it; while it is null every event is
     * discarded without notice.
     */
    MidiEventListener next;

    @Override
    public final void sendSysex(final int port, byte[] data) {
        if (next != null) next.sendSysex(port, data);
    }

    @Override
    public final void noteOn(final int port, final int ch, int value, int vel) {
        if (next != null) next.noteOn(port, ch, value, vel);
    }

    @Override
    public final void noteOff(final int port, final int ch, int value, int vel) {
        if (next != null) next.noteOff(port, ch, value, vel);
    }

    @Override
    public final void controlChange(final int port, final int ch, int value, int vel) {
        if (next != null) next.controlChange(port, ch, value, vel);
    }

    @Override
    public final void pitchBend(final int port, final int ch, int butt, int amount) {
        if (next != null) next.pitchBend(port, ch, butt, amount);
    }

    @Override
    public final void keyPressure(final int port, final int ch, int index) {
        if (next != null) next.keyPressure(port, ch, index);
    }

    @Override
    public final void programChange(final int port, final int ch, int index) {
        if (next != null) next.programChange(port, ch, index);
    }

    /**
     * Unlike the other relays this one is not final, so a subclass can change how channel pressure
     * is handled.
     */
    @Override
    public void channelPressure(final int port, final int ch, int index) {
        if (next != null) next.channelPressure(port, ch, index);
    }

    @Override
    public final void systemReset(final int port) {
        if (next != null) next.systemReset(port);
    }

}
