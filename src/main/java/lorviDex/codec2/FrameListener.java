/*
 * Callback for frames decoded by StreamParser: whole packets and short messages.
 */
package lorviDex.codec2;

import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;

public interface FrameListener {
   void onPacket(Packet packet);

   void onMessage(Message message);
}
