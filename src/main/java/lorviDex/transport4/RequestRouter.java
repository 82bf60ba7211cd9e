package lorviDex.transport4;

import lorviDex.channels2.ChannelGroup;
import lorviDex.codec2.FrameListener;
import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;
import lorviDex.packets.OutgoingPacket;
import lorviDex.protocol.CommandPacket;
import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;
import lorviDex.protocol.RequestPacket;
import lorviDex.protocol.PacketHandler;

import java.util.HashMap;
import java.util.Map;

public final class RequestRouter implements FrameListener {
   public final Map<Integer, Integer> idMap = new HashMap<>();
   Transport transport;
   public PacketHandler listener;

   public final void sendResponse(Packet packet, ProcessorHost channel) {
      packet.channel = channel.getChannelId();
      Integer id;
      if ((id = this.lookupId(channel)) == null) {
         return;
      }

      packet.id = id;
      this.forward(packet);
   }

   /**
    * Sends a frame for the given sender, as sendResponse does, with the frame's message id as its
    * type.
    */
   public final void send(OutgoingPacket packet, ProcessorHost channel) {
      packet.type = packet.messageId;
      this.sendResponse(packet, channel);
   }

   private void forward(Packet packet) {
      this.transport.send(packet);
   }

   /**
    * Asks the console for the first object the host's connection addresses; console2.ChannelSetup
    * sends the setup steps once its id came back.
    */
   public final void requestConfiguration(ChannelGroup host) {
      java.util.List<ProcessorHost> objects = host.objects();
      if (!objects.isEmpty()) {
         this.sendRequest(objects.get(0));
      }
   }

   /**
    * Sends a setup step of the host to the console's configuration object, which answers it (see
    * ChannelGroup#mixerConfigId()).
    */
   public final void sendStep(Packet step, ChannelGroup host) {
      step.id = host.mixerConfigId();
      step.channel = 0;
      step.flags = 1;
      this.transport.send(step);
   }

   public final void sendRequest(ProcessorHost processor) {
      Packet packet;
      (packet = new Packet()).id = 0;
      packet.type = 4;
      packet.channel = processor.getChannelId();
      packet.flags = 1;
      packet.payload = (processor.getName() + "\u0000").getBytes();
      this.transport.send(packet);
   }

   @Override
   public final void onPacket(Packet packet) {
      int value = packet.getValue();
      int id = packet.id;
      this.idMap.put(id, value);
      if (this.listener != null) {
         this.listener.handleMessage(packet, id, value);
      }

   }

   @Override
   public final void onMessage(Message msg) {
   }

   public final void sendRequestFlags(ProcessorHost channel, int id, boolean suppressAck, boolean wait) throws MissingRequestException {
      Integer requestId;
      if ((requestId = this.lookupId(channel)) == null) {
         throw new MissingRequestException();
      }

      this.writeRequest(channel.getChannelId(), requestId, id, id, suppressAck, wait);
   }

   public final void sendRequestTo(NamedComponent source, int destination, int value) throws MissingRequestException {
      Integer requestId;
      if ((requestId = this.lookupId(source)) == null) {
         throw new MissingRequestException();
      }

      this.writeRequest(source.getChannelId(), requestId, destination, value, true, false);
   }

   public final void writeRequest(int sourceChannel, int value, int destination, int dataValue, boolean suppressAck, boolean wait) {
      RequestPacket pkt;
      (pkt = new RequestPacket()).id = value;
      pkt.channel = sourceChannel;
      pkt.sourceChannel = sourceChannel;
      pkt.second = dataValue;
      pkt.first = destination;
      pkt.wait = suppressAck;
      pkt.ack = wait;
      this.transport.send(pkt);
   }

   public final void sendCommand(ProcessorHost channel, int id, int value) {
      Integer requestId;
      if ((requestId = this.lookupId(channel)) == null) {
         return;
      }

      this.writeCommand(channel.getChannelId(), requestId, id, value);
   }

   private void writeCommand(int target, int id, int value, int dataValue) {
      CommandPacket pkt;
      (pkt = new CommandPacket()).id = id;
      pkt.channel = target;
      pkt.sourceChannel = target;
      pkt.second = dataValue;
      pkt.first = value;
      this.transport.send(pkt);
   }

   private Integer lookupId(ProcessorHost target) {
      Integer id;
      return (id = this.idMap.get(target.getChannelId())) == null ? null : id;
   }
}
