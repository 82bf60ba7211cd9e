package lorviDex.device;

import lorviDex.event.Consumer2;
import lorviDex.message2.BasePacket;
import lorviDex.meta.Row;

/**
 * Receives named values, whole packets, parsed rows and raw payload bytes from one session.
 */
public interface SessionListener extends ValueListener<Object>, Consumer2<BasePacket> {
    void onPacket(Row row);
    void onData(byte[] packetPayload, int numBytes);
}
