/*
 * Wraps a CoreMIDI entity handle and exposes its sources, destinations and owning device by
 * forwarding that handle to the entity calls in CoreMidiApi.
 */
package org.dranevik.coremidi.macos;

import org.dranevik.coremidi.IMidiEndpoint;
import org.dranevik.coremidi.IMidiEntity;
import org.dranevik.coremidi.IMidiObject;

public class MidiEntity extends MidiObject implements IMidiEntity {
    public MidiEntity(long handle) {
        super(handle);
    }

    @Override
    public int getNumberOfSources() {
        return CoreMidiApi.MIDIEntityGetNumberOfSources(this.handle);
    }

    @Override
    public int getNumberOfDestinations() {
        return CoreMidiApi.MIDIEntityGetNumberOfDestinations(this.handle);
    }

    @Override
    public IMidiEndpoint getSource(int i) {
        // The endpoint handle is wrapped without a 0 check, unlike getDevice, which returns null
        // for 0.
        return new MidiEndpoint(CoreMidiApi.MIDIEntityGetSource(this.handle, i));
    }

    @Override
    public IMidiEndpoint getDestination(int i) {
        return new MidiEndpoint(CoreMidiApi.MIDIEntityGetDestination(this.handle, i));
    }

    @Override
    public IMidiObject getDevice() {
        long deviceHandle = CoreMidiApi.MIDIEntityGetDevice(this.handle);
        if (deviceHandle == 0L) {
            return null;
        }
        // The device comes back as a plain MidiObject, which offers only handle and property
        // access.
        return new MidiObject(deviceHandle);
    }
}
