package org.dranevik.coremidi;

/**
 * Told by the native side about changes of the MIDI setup (the notifications of a CoreMIDI
 * client: setup changed, object added or removed, property changed...).
 */
public interface ICoreMidiEventHandler {
    /** @param messageId the CoreMIDI notification id */
    void onMidiNotification(int messageId);
}
