package org.dranevik.coremidi;

/**
 * Told by the native side when a system exclusive send request has completed.
 */
public interface ISysexCallback {
    /**
     * Takes no arguments, so it does not say which request completed.
     */
    void sysexSentCallback();
}
