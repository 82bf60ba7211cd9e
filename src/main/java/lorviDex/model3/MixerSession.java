package lorviDex.model3;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.util.BinaryTableReader;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.frame2.FrameReader;
import lorviDex.frame2.FrameSink;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.TcpIo;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.packets.CompressedPacket;
import lorviDex.packets.Packet;
import lorviDex.packets.PacketHeader;
import lorviDex.packets.PingPacket;
import lorviDex.timer.PeriodicTask;
import lorviDex.button.DefaultTimer;

import java.net.InetAddress;

/**
 * Connection to one console: a TCP sender for commands, a UDP socket for incoming datagrams, and a
 * heartbeat ping.
 */
final class MixerSession
      extends Channel<MixerSession>
      implements FrameSink, lorviDex.link.EngineSink {

  // variables --------------------------------------------------------------

  final TcpIo sender = new TcpIo (53000);

  /**
   * Its local port is announced to the console in MixerController.startFrom.
   */
  final UdpTransport socket = new UdpTransport (0);

  /**
   * Defaults to this session; MessageHandler.onPacket(ConnectionOptions) replaces it, so UDP packets then reach the
   * handler's reject.
   */
  FrameSink listener = this;

  final PeriodicTask heartbeatTimer;

  final FrameReader packetBuffer =
    new FrameReader (
      new LittleEndianBuffer (2500)
    );
  private final PingPacket pingMessage =
    new PingPacket (new PacketHeader());

  DevsonObject consoleModel;

  // constructors -----------------------------------------------------------

  /**
   * Constructs the messenger.
   */
  public MixerSession() {
    sender.setOwner (this);

    var handler = new ForwardingHandler();

    socket.bufferSize = 3000;
    socket.setOwner (handler);

    state.ios = new IoChannel[] {
      socket,
      sender
    };

    // TCP frames reach this session's deliver until MessageHandler.onPacket(ConnectionOptions) replaces the sink.
    packetBuffer.sink = this;

    heartbeatTimer = new DefaultTimer (4000, 1000);
    // Pings go through send, so they carry the same source and target ids as every other packet.
    heartbeatTimer.listener = () -> send (pingMessage);
  }

  // message methods --------------------------------------------------------

  /**
   * Sends a packet to the console.
   * @param packet Packet to send.
   */
  public final void send (Packet packet) {
    // Any ids set by the caller are overwritten.
    packet.header.sourceId = 107;
    packet.header.targetId = 101;

    var bytes = packet.encode();
    sender.write (bytes);
  }

  /**
   * Sends a command request to the mixer's engine (the preset manager's file commands).
   * @param request Request to send.
   */
  @Override
  public final void sendCommand (lorviDex.engine.Request request) {
    sender.write (request.encode());
  }

  /**
   * Sends a JSON request to the mixer's engine.
   * @param request Request to send.
   */
  @Override
  public final void sendJson (lorviDex.engine.JsonRequest request) {
    sender.write (request.encode());
  }

  // Channel methods --------------------------------------------------------

  /**
   * Closes the console operation.
   */
  @Override
  public final void run() {
    heartbeatTimer.stop();
    state.finish();

    // deliver only accepts a model while this is null, so clearing it lets a later probe parse a
    // fresh one.
    consoleModel = null;
  }

  // FrameSink methods ------------------------------------------------------

  /**
   * Used internally to receive packet fragments.
   */
  @Override
  public final void onDatagram (
    byte[] data,
    int length,
    InetAddress sourceAddress,
    int sourcePort
  ) {
    packetBuffer.feed (data, 0, length);
  }

  /**
   * Handles packets by discarding them (the console model is the only packet
   * of interest here).
   * @param packet Packet to process.
   */
  @Override
  public final void deliver (Packet packet) {
    // Only the first console model is kept; every later packet is ignored.
    if (consoleModel != null) {
      return;
    }

    if (packet instanceof CompressedPacket) {
      try {
        var in = new ArrayByteBuffer (
          ((CompressedPacket) packet).data
        );
        var binReader = new BinaryTableReader();
        // A malformed table leaves consoleModel null, so the next compressed packet is tried.
        consoleModel = binReader.parse (in);

        state.setStatus (100);
      }
      catch (DevsonException ex) {
      }
    }
  }

  /**
   * Not supported.
   * @param packet Packet to ignore.
   */
  @Override
  public final void reject (Packet packet) {}

  // inner classes ----------------------------------------------------------

  /**
   * Receives packets from the UDP socket and forwards them to the active
   * listener.
   */
  final class ForwardingHandler
        implements FrameSink, Transport {

    // variables ------------------------------------------------------------

    private final FrameReader reader =
      new FrameReader.SyncFrameReader();

    // constructors ---------------------------------------------------------

    /**
     * Constructs the handler.
     */
    public ForwardingHandler() {
      reader.sink = this;
    }

    // Transport methods ----------------------------------------------------

    /**
     * Used internally to receive packet fragments.
     */
    @Override
    public final void onDatagram (
      byte[] data,
      int length,
      InetAddress sourceAddress,
      int sourcePort
    ) {
      reader.feed (data, 0, length);
    }

    /**
     * Has no effect.
     */
    @Override
    public final void onClose() {}

    /**
     * Handles a received message, forwarding it to the active listener.
     * @param packet Message to process.
     */
    @Override
    public final void deliver (Packet packet) {
      // Forwarded to reject rather than deliver, so the active listener can tell UDP packets apart
      // from TCP ones.
      listener.reject (packet);
    }

    /**
     * Has no effect.
     * @param packet Packet to ignore.
     */
    @Override
    public final void reject (Packet packet) {
    } // reject()

  } // ForwardingHandler

} // MixerSession
