/*
 * Base for the connection's channel: Transport's constructor passes itself through
 * onPacket(Transport), which keeps it and its router for subclasses; connect() then calls start().
 */
package lorviDex.transport4;

import lorviDex.codec2.FrameListener;

public abstract class ChannelBase implements FrameListener {
   protected Transport transport;
   protected RequestRouter router;
   protected int retries = 0;
   protected int sequence;

   public abstract void start();

   public final int getSequence() {
      return this.sequence;
   }

   public void onPacket(Transport transport) {
      this.transport = transport;
      this.router = transport.router;
   }
}
