package org.dranevik.coremidi;

/**
 * A source or destination of MIDI data.
 */
public interface IMidiEndpoint extends IMidiObject {
    /** The entity the endpoint belongs to, or null for a virtual endpoint. */
    IMidiEntity getEntity();

    /** Sends a system exclusive message to this destination and returns once it was sent. */
    void sendSysEx(byte[] sysexData);
}
