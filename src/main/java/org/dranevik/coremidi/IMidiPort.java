package org.dranevik.coremidi;

/**
 * An input or output port of a client. Results are CoreMIDI status codes, 0 for success.
 */
public interface IMidiPort<E extends IMidiEndpoint> extends IMidiObject {
    /**
     * Returns 0 on success. Any other value is a CoreMIDI error status.
     */
    int dispose();

    /** Lets an input port receive from the source. */
    int connectSource(E src);

    /** Sends MIDI 1.0 bytes to the destination. */
    void send(E destination, byte[] data, int ts);

    /** Sends universal MIDI packet words to the destination. */
    void sendV2(E destination, int[] data, int ts);
}
