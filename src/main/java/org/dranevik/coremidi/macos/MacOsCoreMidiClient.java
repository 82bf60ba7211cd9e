/*
 * Implements the platform-neutral MIDI client on top of CoreMidiApi. The constructor must succeed
 * first: it loads the native library and creates the client handle that the three port factories
 * pass along. Queries and factories forward straight to the native calls and wrap each returned
 * handle in a MidiEndpoint or MidiPort without checking it for 0, so a failed lookup or creation
 * shows up only through hasHandle on the result.
 */
package org.dranevik.coremidi.macos;

import java.io.IOException;

import org.dranevik.coremidi.CoreMidiException;
import org.dranevik.coremidi.ICoreMidiClient;
import org.dranevik.coremidi.ICoreMidiEventHandler;
import org.dranevik.coremidi.IInputPortEventHandler;
import org.dranevik.coremidi.IInputPortEventHandlerV2;
import org.dranevik.coremidi.IMidiEndpoint;
import org.dranevik.coremidi.IMidiObjectResult;
import org.dranevik.coremidi.IMidiPort;

public class MacOsCoreMidiClient implements ICoreMidiClient {
    /**
     * Native client handle; nonzero once the constructor has returned.
     */
    private final long midiClient;

    public MacOsCoreMidiClient(String name, ICoreMidiEventHandler handler) throws CoreMidiException {
        try {
            // Must run before any native call, including createMidiClient below; only the
            // IOException's message is kept in the rethrown exception.
            NativeLib.loader.load();
        } catch (IOException e) {
            throw new CoreMidiException("Could not load CoreMIDI lib: " + e.getMessage());
        }

        midiClient = CoreMidiApi.createMidiClient(name, handler);
        if (midiClient == 0L) {
            throw new CoreMidiException("Could not create midi client");
        }
    }

    /**
     * Both event-loop methods are empty, so starting or stopping has no effect in this
     * implementation.
     */
    @Override
    public void startEventLoop() {

    }

    @Override
    public void stopEventLoop() {

    }

    @Override
    public int getNumberOfSources() {
        return CoreMidiApi.MIDIGetNumberOfSources();
    }

    @Override
    public int getNumberOfDestinations() {
        return CoreMidiApi.MIDIGetNumberOfDestinations();
    }

    @Override
    public IMidiObjectResult midiFindObjectById(int id) {
        return CoreMidiApi.MIDIObjectFindByUniqueID(id);
    }

    @Override
    public IMidiEndpoint getSource(int i) {
        return new MidiEndpoint(CoreMidiApi.MIDIGetSource(i));
    }

    @Override
    public IMidiEndpoint getDestination(int i) {
        return new MidiEndpoint(CoreMidiApi.MIDIGetDestination(i));
    }

    @Override
    public IMidiPort<?> createInputPort(String name, IInputPortEventHandler handler) {
        return new MidiPort(CoreMidiApi.MIDIInputPortCreate(midiClient, name, handler));
    }

    @Override
    public IMidiPort<?> createInputPortV2(String name, IInputPortEventHandlerV2 handler) {
        return new MidiPort(CoreMidiApi.MIDIInputPortCreateWithProtocol(midiClient, name, handler));
    }

    @Override
    public IMidiPort<?> createOutputPort(String name) {
        return new MidiPort(CoreMidiApi.MIDIOutputPortCreate(midiClient, name));
    }
}
