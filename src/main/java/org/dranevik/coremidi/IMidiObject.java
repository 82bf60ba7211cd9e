package org.dranevik.coremidi;

/**
 * A CoreMIDI object (device, entity, endpoint or port) and its properties.
 */
public interface IMidiObject {
    /** False when the object does not exist (a zero handle). */
    boolean hasHandle();

    /** The string property of that name, or null when the object has none. */
    String getStringProperty(String name);

    /**
     * Unlike getStringProperty, this cannot signal a missing property with null, since it returns
     * an int.
     */
    int getIntegerProperty(String name);
}
