/*
 * Client for the Wing link that wires a packet decoder and a start handshake into BaseClient.
 * Until onPacket runs, raw frames go to an idle listener; onPacket then builds a MessageRouter for
 * the session and makes it both the decoder and the protocol's transform. Parsed messages pass
 * through handle, which completes the SessionTask handshake on code -34 and otherwise notifies the
 * matching parameter property.
 */
package lorviDex.wingdiscovery;

import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.event.Action;
import lorviDex.frame.FrameCodec;
import lorviDex.frame.MessageHandler;
import lorviDex.message.IndexedMessage;
import lorviDex.message.RequestMessage;
import lorviDex.message.WingMessage;
import lorviDex.meters.IdlePacketListener;
import lorviDex.meters3.MessageRouter;
import lorviDex.meters3.PacketListener;
import lorviDex.net2.Channel;
import lorviDex.observe.Property;
import lorviDex.ping.HostTarget;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;
import lorviDex.token.Token;
import lorviDex.wingchannel.WingChannel;

public final class Connection extends BaseClient implements MessageHandler {
   private SessionTask keepAlive;
   private PacketListener decoder;

   public Connection(WingChannel options) {
      super(options);
      this.decoder = new IdlePacketListener();
      this.protocol = new WingParameters();
      this.keepAlive = new SessionTask(options, (WingParameters)this.protocol);
      // Registers this object to receive the channel's messages and bytes.
      options.messageHandler = this;
      ((Channel)options).owner = this;
   }

   @Override
   public final void onPacket(ConnectionOptions options) {
      super.onPacket(options);
      WingChannel channel = (WingChannel)this.settings;
      // Each call replaces the decoder with a new router; its frames go out on the channel's io,
      // and its meter cache uses the channel's sendQueue.
      MessageRouter router = new MessageRouter(this.session, channel.io, channel.sendQueue);
      ((WingParameters)this.protocol).setTransform(router);
      this.decoder = router;
   }

   @Override
   public final ObservableState createDriver() {
      return this.keepAlive;
   }

   @Override
   public final void sendPacket(byte[] data) {
      ((WingChannel)this.settings).send(data);
   }

   @Override
   public final SendQueue createSender() {
      return null;
   }

   @Override
   public final HostTarget createReceiver() {
      return new HostTarget(((WingChannel)this.settings).io.getRemoteAddress());
   }

   @Override
   public final void handle(Token token) {
      WingMessage message = WingMessage.of(token);
      // Code -34 answers the preamble: if onStart has not run yet, startCompleted is only marked;
      // otherwise the first reply marks it and notifies start.
      if (message.code == -34) {
         SessionTask task = this.keepAlive;
         if (!task.stopRequested) {
            task.startCompleted = true;
         } else if (!task.startCompleted) {
            task.startCompleted = true;
            task.notifyStarted();
         }
      } else {
         WingParameters params = (WingParameters)this.protocol;
         if (message instanceof IndexedMessage) {
            IndexedMessage indexed = (IndexedMessage)message;
            Property property;
            if ((property = params.indexedParams.get(indexed.index)) != null) {
               // params.store is reused for every message, so listeners see it overwritten by the
               // next one.
               params.store.args[0] = indexed;
               params.store.value = indexed;
               property.notifyListeners(params.store);
            }
         } else {
            Property property;
            if ((property = params.namedParams.get(message.id)) == null) {
               // An id missing from namedParams but present in indexedParams triggers a
               // RequestMessage for that id.
               if (params.indexedParams.get(message.id) != null) {
                  RequestMessage request = new RequestMessage();
                  request.context = message.id;
                  params.output.send(FrameCodec.encodeMessage(request));
               }
            } else {
               params.store.args[0] = message;
               params.store.value = message.value();
               property.notifyListeners(params.store);
            }
         }
      }
   }

   @Override
   public final void handleBytes(byte[] data) {
      try {
         this.decoder.onData(data);
      } catch (ArrayIndexOutOfBoundsException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onHeartbeatTimeout(Action action) {
      // Both timeout paths report the same status with its flag set.
      this.onStatus("Connection timed out", true);
   }

   @Override
   public final void onConnectionLost(Action channel) {
      this.onStatus("Connection timed out", true);
   }
}
