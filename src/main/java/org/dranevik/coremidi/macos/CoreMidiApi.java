/*
 * Declares the JNI entry points into the native CoreMIDI bridge; every method is static native, so
 * its body lives in the library loaded through NativeLib.loader. MIDI objects cross the boundary
 * as long handles, and the callers shown here treat a handle of 0 as a missing or failed object.
 */
package org.dranevik.coremidi.macos;

import org.dranevik.coremidi.ICoreMidiEventHandler;
import org.dranevik.coremidi.IInputPortEventHandler;
import org.dranevik.coremidi.IInputPortEventHandlerV2;
import org.dranevik.coremidi.ISysexCallback;

public class CoreMidiApi {
    /**
     * Returns the client handle that the port-creating calls take as their first argument;
     * MacOsCoreMidiClient treats 0 as failure.
     */
    public static native long createMidiClient(String name, ICoreMidiEventHandler handler);

    public static native int MIDIGetNumberOfSources();
    public static native int MIDIGetNumberOfDestinations();
    public static native long MIDIGetSource(int index);
    public static native long MIDIGetDestination(int index);
    public static native int MIDIEntityGetNumberOfSources(long entity);
    public static native int MIDIEntityGetNumberOfDestinations(long entity);
    public static native long MIDIEntityGetSource(long entity, int index);
    public static native long MIDIEntityGetDestination(long entity, int index);
    public static native long MIDIEndpointGetEntity(long endpoint);
    /**
     * MidiEntity passes its own entity handle here and maps a result of 0 to null.
     */
    public static native long MIDIEntityGetDevice(long endpoint);

    @Deprecated
    public static native long MIDIInputPortCreate(long client, String name, IInputPortEventHandler handler);
    public static native long MIDIInputPortCreateWithProtocol(long client, String name, IInputPortEventHandlerV2 handler);
    public static native long MIDIOutputPortCreate(long client, String name);
    @Deprecated
    public static native int MIDISend(long outPort, long source, byte[] data, int length);
    /**
     * Returns a status code; MidiPort.sendV2 treats any nonzero value as failure and throws.
     */
    public static native int MIDISendEventList(long outPort, long source, int[] data, int nr);
    /**
     * A result of 0 makes MidiEndpoint.sendSysEx wait until native code calls sysexSentCallback on
     * the callback object; that caller passes completeBuffer as false.
     */
    public static native int MIDISysexSendRequest(long destination, byte[] data, int size, boolean completeBuffer, ISysexCallback callback);
    public static native int MIDIPortConnectSource(long port, long source);
    public static native int MIDIPortDispose(long handle);

    /**
     * The returned object is built on the native side from the found handle and an object type
     * code.
     */
    public static native MidiObjectResult MIDIObjectFindByUniqueID(int id);
    public static native String getStringProperty(long obj, String name);
    public static native int getIntegerProperty(long obj, String name);
}
