package org.dranevik.coremidi;

/**
 * A CoreMIDI client: lists the sources and destinations of the system and makes ports.
 */
public interface ICoreMidiClient {
    void startEventLoop();

    void stopEventLoop();

    int getNumberOfSources();

    int getNumberOfDestinations();

    /** The object with that unique id; its handle is zero when there is none. */
    IMidiObjectResult midiFindObjectById(int id);

    /**
     * i runs from 0 to getNumberOfSources() minus 1.
     */
    IMidiEndpoint getSource(int i);

    /**
     * i runs from 0 to getNumberOfDestinations() minus 1.
     */
    IMidiEndpoint getDestination(int i);

    IMidiPort<?> createInputPort(String name, IInputPortEventHandler handler);

    IMidiPort<?> createInputPortV2(String name, IInputPortEventHandlerV2 handler);

    IMidiPort<?> createOutputPort(String name);
}
