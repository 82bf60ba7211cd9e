/*
 * Wraps a CoreMIDI endpoint handle, looks up its owning entity, and sends SysEx synchronously by
 * passing itself to the native request as the completion callback and then waiting on its own
 * monitor.
 */
package org.dranevik.coremidi.macos;

import org.dranevik.coremidi.IMidiEndpoint;
import org.dranevik.coremidi.IMidiEntity;
import org.dranevik.coremidi.ISysexCallback;

public class MidiEndpoint extends MidiObject implements IMidiEndpoint, ISysexCallback {
    static final String LOGTAG = MidiEndpoint.class.getSimpleName();

    public MidiEndpoint(long handle) {
        super(handle);
    }

    @Override
    public IMidiEntity getEntity() {
        long entityHandle = CoreMidiApi.MIDIEndpointGetEntity(this.handle);
        if (entityHandle == 0L) {
            return null;
        }

        return new MidiEntity(entityHandle);
    }

    @Override
    public void sendSysEx(byte[] sysexData) {
        synchronized (this) {
            // The monitor is taken before the request is issued, so a completion that arrives
            // early blocks in sysexSentCallback until wait releases the lock, and its notify is
            // not lost. A nonzero result skips the wait.
            int result = CoreMidiApi.MIDISysexSendRequest(handle, sysexData, sysexData.length, false, this);
            if (result == 0) {
                try {
                    // This is a blocking call :-O (notified upon data sent)
                    this.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, so the method can return before the data
                    // has been sent.
                    e.printStackTrace();
                }
            }
        }
    }

    // Method called from JNI upon SysEx sent
    public void sysexSentCallback() {
        synchronized (this) {
            this.notifyAll();
        }
    }
}
