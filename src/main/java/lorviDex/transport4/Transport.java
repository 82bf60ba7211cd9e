/*
 * Connection over two channels. udpSocket carries the packets written by send(), and its input
 * goes through the main parser. socket receives datagrams into a second parser, whose frames go to
 * requestListener. During connect() the main parser reports to the ChannelBase; start() then
 * redirects it to this object, which routes channel packets to userListener and channel-0 type-2
 * packets to the router's id map. Heartbeats begin once setSessionId() sets the port, and incoming
 * heartbeat messages update the sender's lastTime.
 */
package lorviDex.transport4;

import lorviDex.channels2.ChannelGroup;
import lorviDex.codec2.FrameListener;
import lorviDex.codec2.StreamParser;
import lorviDex.console2.Meters;
import lorviDex.console2.MixerController;
import lorviDex.net2.AbortException;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.NetworkException;
import lorviDex.net2.TcpIo;
import lorviDex.net2.UdpTransport;
import lorviDex.ping.HostTarget;
import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;

import java.net.InetAddress;

public final class Transport<H extends ChannelGroup, C extends ChannelBase> extends Channel<Transport<?, ?>> implements FrameListener {
   public final RequestRouter router = new RequestRouter();
   public final H host;
   protected FrameListener userListener;
   /** The controller that drives this connection. */
   public MixerController controller;
   protected FrameListener requestListener;
   public final TcpIo udpSocket;
   public final UdpTransport socket;
   private final ChannelBase channel;
   protected final StreamParser parser = new StreamParser();
   private final HeartbeatSender heartbeat;

   public Transport(H host, C channel) {
      super();
      this.host = host;
      this.channel = channel;
      channel.onPacket(this);
      this.udpSocket = new TcpIo(51321);
      (this.socket = new UdpTransport(1500)).bufferSize = 1600;
      // Datagrams on socket use their own parser, so their frames never mix with the byte stream
      // from udpSocket.
      this.socket.setOwner(new Transport.DatagramReceiver(new StreamParser(), new Transport.ForwardingListener(this)));
      this.heartbeat = new HeartbeatSender(this.socket, this);
      this.router.transport = this;
      this.udpSocket.setOwner(this);
      super.state.ios = new IoChannel[]{this.socket, this.udpSocket};
   }

   public final void setSessionId(int id) {
      this.socket.setPort(id);
      this.heartbeat.begin();
   }

   public final void setListener(MixerController listener) {
      this.userListener = listener;
   }

   public final void setRequestListener(Meters listener) {
      this.requestListener = listener;
   }

   public final void connect(HostTarget target) throws AbortException, NetworkException {
      // Until start() runs, frames decoded from udpSocket go to the channel, so the channel sees
      // them first.
      this.parser.listener = this.channel;
      super.state.setStatus(0);
      super.state.start(target.address);
      this.channel.start();

      try {
         super.state.await();
      } catch (NetworkException e) {
         // Appends the channel's sequence to the message; the original exception is not attached
         // as a cause.
         throw new NetworkException(e.getMessage() + " (" + this.channel.getSequence() + ")");
      }
   }

   @Override
   public final void run() {
      super.state.finish();
      this.heartbeat.finish();
   }

   public final void send(Packet packet) {
      if (packet == null) {
         return;
      }

      // Encodes with the parser's current codec, so outgoing headers follow the format last
      // received.
      packet.setCodec(this.parser.handler);
      byte[] data = packet.encode().toByteArray();
      this.udpSocket.write(data);
   }

   public final void sendBytes(byte[] data) {
      this.udpSocket.write(data);
   }

   @Override
   public final void onDatagram(byte[] data, int len, InetAddress addr, int port) {
      this.parser.feed(data, len);
   }

   @Override
   public final void onPacket(Packet packet) {
      // Packets on nonzero channels go to userListener. Channel 0 is used only for type-2 packets;
      // those with payloads shorter than 2 bytes are dropped before the router reads a value from
      // them. Other channel-0 packets are ignored.
      if (packet.channel != 0) {
         if (this.userListener != null) {
            this.userListener.onPacket(packet);
         }

      } else if (packet.type == 2) {
         if (packet.payload.length < 2) {
            return;
         }

         this.router.onPacket(packet);
      }
   }

   @Override
   public final void onMessage(Message msg) {
      if (msg.data.length == 1 && msg.data[0] == 3) {
         // A one-byte {3} message is the heartbeat frame, and its arrival time is kept for the
         // sender.
         this.heartbeat.lastTime = System.nanoTime();
      } else if (msg.data.length == 3 && msg.data[0] == 66 && msg.data[1] == 89 && msg.data[2] == 69) {
         // "BYE" needs no handling here
      }

   }

   public final void start() {
      super.state.setStatus(100);
      this.parser.listener = this;
   }

   public static final class DatagramReceiver implements lorviDex.net2.Transport {
      private final StreamParser parser;
      public InetAddress address;
      public int port;

      public DatagramReceiver(StreamParser parser, Transport.ForwardingListener forwarder) {
         this.parser = parser;
         parser.listener = forwarder;
      }

      @Override
      public final void onDatagram(byte[] data, int len, InetAddress sender, int udpPort) {
         try {
            this.address = sender;
            this.port = udpPort;
            // Keeps the latest sender's address and port; out-of-range errors from a malformed
            // datagram are dropped silently.
            this.parser.feed(data, len);
         } catch (IndexOutOfBoundsException ignored) {
         }

      }

      @Override
      public final void onClose() {
      }
   }

   public static final class ForwardingListener implements FrameListener {
      private final Transport transport;

      public ForwardingListener(Transport transport) {
         this.transport = transport;
      }

      @Override
      public final void onPacket(Packet packet) {
         // requestListener has to be set through setRequestListener before any datagram packets
         // arrive.
         this.transport.requestListener.onPacket(packet);
      }

      @Override
      public final void onMessage(Message msg) {
         if (msg.data.length == 1 && msg.data[0] == 3) {
            this.transport.heartbeat.lastTime = System.nanoTime();
         } else {
            // Other messages go to whichever listener the main parser has at the time: the channel
            // before start(), and this transport after it.
            this.transport.parser.listener.onMessage(msg);
         }

      }
   }
}
