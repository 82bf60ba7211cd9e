/*
 * Timed sender whose frame is the one-byte message {3}; Transport and its forwarder record the
 * arrival time of that same byte in heartbeat.lastTime.
 */
package lorviDex.transport4;

import lorviDex.net2.UdpTransport;
import lorviDex.protocol.Message;
import lorviDex.timing2.TimedSender;

public final class HeartbeatSender extends TimedSender {
   public HeartbeatSender(UdpTransport host, Transport socket) {
      super(host, socket, 10000, 1000);
   }

   @Override
   public final byte[] buildBuffer() {
      Message message;
      (message = new Message()).data = new byte[]{3};
      return message.encode().toByteArray();
   }
}
