package org.dranevik.coremidi;

/**
 * Receives the MIDI 1.0 packets that arrive at an input port.
 */
public interface IInputPortEventHandler {
    /**
     * @param data the bytes of one packet
     * @param timestamp the host time of the packet
     */
    void onMidiData(byte[] data, long timestamp);
}
