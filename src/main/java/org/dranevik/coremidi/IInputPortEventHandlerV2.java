package org.dranevik.coremidi;

/**
 * Receives the universal MIDI packets that arrive at an input port created with a protocol.
 */
public interface IInputPortEventHandlerV2 {
    /**
     * @param words the 32-bit words of the packets
     * @param timestamp the host time of the packets
     */
    void onMidiEvents(int[] words, long timestamp);
}
