package org.dranevik.coremidi;

/**
 * A part of a MIDI device with its own sources and destinations.
 */
public interface IMidiEntity extends IMidiObject {
    int getNumberOfSources();

    int getNumberOfDestinations();

    /**
     * i runs from 0 to getNumberOfSources() minus 1.
     */
    IMidiEndpoint getSource(int i);

    IMidiEndpoint getDestination(int i);

    /** The device of the entity, or null. */
    IMidiObject getDevice();
}
