package org.dranevik.coremidi;

/**
 * An object found by its unique id, with the CoreMIDI object type it has.
 */
public interface IMidiObjectResult extends IMidiObject {
    /** The CoreMIDI object type (device, entity, source, destination; external ones included). */
    int getType();

    /** The object taken as an endpoint. */
    IMidiEndpoint asEndpoint();
}
