/*
 * Wraps a port handle from MacOsCoreMidiClient and forwards connect, send and dispose to
 * CoreMidiApi, passing the port handle together with the endpoint's handle.
 */
package org.dranevik.coremidi.macos;

import org.dranevik.coremidi.IMidiPort;

public class MidiPort extends MidiObject implements IMidiPort<MidiEndpoint> {

    public MidiPort(long handle) {
        super(handle);
    }

    @Override
    public int dispose() {
        return CoreMidiApi.MIDIPortDispose(handle);
    }

    @Override
    public int connectSource(MidiEndpoint src) {
        return CoreMidiApi.MIDIPortConnectSource(handle, src.getHandle());
    }

    @Override
    public void send(MidiEndpoint destination, byte[] data, int ts) {
        // The native status is discarded here, whereas sendV2 throws on any nonzero status.
        CoreMidiApi.MIDISend(handle, destination.getHandle(), data, ts);
    }

    @Override
    public void sendV2(MidiEndpoint destination, int[] data, int ts) {
        int res = CoreMidiApi.MIDISendEventList(handle, destination.getHandle(), data, ts);
        if (res != 0) {
            throw new RuntimeException("Could not send data: " + res);
        }
    }
}
