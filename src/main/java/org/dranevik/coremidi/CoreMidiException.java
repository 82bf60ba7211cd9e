package org.dranevik.coremidi;

/**
 * CoreMIDI could not be used: the native library did not load or a client could not be made.
 */
public class CoreMidiException extends Exception {
    private static final long serialVersionUID = 1L;

    public CoreMidiException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, for example the error from loading the native library.
     */
    public CoreMidiException(String message, Throwable cause) {
        super(message, cause);
    }
}
