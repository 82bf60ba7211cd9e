package lorviDex.device;

import lorviDex.net2.HandshakeState;

import lorviDex.event.Consumer2;
import lorviDex.message2.BasePacket;
import lorviDex.message2.EventPacket;
import lorviDex.message2.PacketFactory;
import lorviDex.message2.RecordReader;
import lorviDex.message2.Value;
import lorviDex.meta.Header;
import lorviDex.meta.Row;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.TcpIo;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.timing2.TimedSender;

import lorviDex.util.Pair;

import java.net.InetAddress;
import java.util.List;

/**
 * A connection to a device over TCP and UDP that collects its property tree.
 */
public final class Device extends Channel<Device>
    implements SessionPacketHandler.ReadCallback, Consumer2 {

  /**
   * TCP channel for commands and keep-alives.
   */
  public final  TcpIo                 socket       = new TcpIo(50368);
  public final  UdpTransport          transport    = new UdpTransport(50272, 50272);
  private final RecordReader          codec        = new RecordReader();
  /**
   * Sends a KeepAlive event packet on the TCP socket; the two numbers set its timing.
   */
  public final  TimedSender           keepAlive    = new TimedSender(socket, this, 5000, 2_000) {
    @Override
    public final byte[] buildBuffer() {
      return EventPacket.createEventPacket("KeepAlive", "")
          .encode().toByteArray();
    }
  };
  /** The device's handshake (the channel's state), as its discovery drives the connection. */
  public final  HandshakeState        connection   = state;
  public final  PropertyTree          tree         = new PropertyTree();
  public final  PacketFactory         builder      = new PacketFactory();
  public final  SessionPacketHandler  dispatcher   = new SessionPacketHandler(this, builder, tree, this);
  public        SessionListener       callbacks    = new SessionListener() {
    @Override
    public final void onData(final byte[] buffer, final int length) {}

    @Override
    public final void onPacket(final Row row) {}

    @Override
    public final void onValueReceived(final String path, final Object value) {}

    @SuppressWarnings("unused")
    @Override
    public final void onAdded(final BasePacket packet) {
      final BasePacket pc = (BasePacket) packet;
    }
  };
  public        String                productName;
  String protocolVersion;
  public        String                firmwareVersion;

  /**
   * Reads the initial property declaration, then makes the device the dispatcher's listener.
   */
  public final  PropertyListener      propertyListener = new PropertyListener();

  /** The module subscriptions the sessions have asked of the device, in request order. */
  public final  Subscriptions         subscriptions    = new Subscriptions(tree.entries);

  public Device() {
    // Datagrams larger than this buffer cannot be read whole.
    transport.bufferSize = 2000;
    // UDP data is passed raw to callbacks.onData instead of through the record decoder.
    transport.setOwner(new ReceiveHandler());
    codec.listener = this;
    socket.setOwner(this);
    socket.bufferSize = 1200;

    // The state loop polls both the TCP and the UDP channel.
    state.ios = new IoChannel[]{socket, transport};
  }

  public final void send(final byte[] data) {
    socket.write(data);
  }

  /**
   * Silently does nothing when the path does not resolve or no entry matches its root name.
   */
  public final void requestProperty(final String path, final Value.ArrayValue command) {
    final NodePath pr = tree.parsePath(path);
    if (pr == null) {
      return;
    }

    //  look up the entry that belongs to the root name
    final String propName = tree.findEntryName(pr.name);
    if (propName == null) {
      return;
    }
    //    collect all selectors and the requested command into a packet and send
    send(builder.createVariablePacket(propName, pr.name, pr, command).encode().toByteArray());
  }

  @Override
  public final void run() {
    // Keep-alive handling runs before the channels are polled on each tick.
    keepAlive.finish();
    state.finish();
  }

  @Override
  public final void onDatagram(final byte[] buffer, final int length, final InetAddress host, final int port) {
    // TCP bytes go to the record reader, which delivers decoded packets to onAdded().
    codec.feed(buffer, 0, length);
  }

  @Override
  public final void onValueReceived(final String path, final Object value) {
    callbacks.onValueReceived(path, value);
  }

  @Override
  public final void onAdded(final Object packet) {
    final BasePacket pc = (BasePacket) packet;

    //an EEVT packet only refreshes the keep-alive timer
    if (pc.type.equals("EEVT")) {
      // Counts as a sign of life, so no separate keep-alive is needed yet.
      keepAlive.lastTime = System.nanoTime();
    } else {
      // The dispatcher sees the packet before the callbacks do.
      dispatcher.onAdded(pc);
      callbacks.onAdded(pc);
    }
  }

  /**
   * Reports every value of the row and passes the row on to the callbacks.
   */
  @Override
  public final void onNode(final Header model, final Row root, final NodePath np) {
    // Reports every cell as a path and value, then passes the whole row on.
    tree.collect(root, np, (path, cell) -> onValueReceived(path, cell.value));
    callbacks.onPacket(root);
  }

  /**
   * The module subscriptions asked of a device.
   */
  public static final class Subscriptions {
    /**
     * Each requested module as its key (e.g. "MMIX") and its name (e.g. "Mixing"): the tree's
     * entries, where a write looks up the key of its module (PropertyTree.findEntryName).
     */
    public final List<Pair<String, String>> requested;

    Subscriptions(final List<Pair<String, String>> requested) {
      this.requested = requested;
    }
  }

  /**
   * Handles only the "Property" declaration: it records the identity strings, then hands reads to
   * the device and moves the state to 100.
   */
  public final class PropertyListener implements SessionPacketHandler.ReadCallback {
    PropertyListener() {}

    @Override
    public final void onValueReceived(final String path, final Object value) {
      Device.this.onValueReceived(path, value);
    }

    @Override
    public final void onNode(final Header model, final Row root, final NodePath np) {
      // Any other model is ignored, so the device stays in its current state.
      if (!model.name.equals("Property")) {
        return;
      }
      tree.collect(root, np, (path, cell) -> {
        if (path.equals("Property/Specification/Unit/ProductName")) {
          productName = (String) cell.value;
        } else if (path.equals("Property/Specification/Unit/ProtocolVersion")) {
          protocolVersion = (String) cell.value;
        } else if (path.equals("Property/Specification/Unit/FirmwareVersion")) {
          firmwareVersion = (String) cell.value;
        }
      });
      // From now on the device itself receives every read.
      dispatcher.listener = Device.this;
      state.setStatus(100);
    }
  }

  final class ReceiveHandler implements Transport {
    @Override
    public final void onClose() {}

    @Override
    public final void onDatagram(final byte[] buffer, final int length, final InetAddress host, final int port) {
      callbacks.onData(buffer, length);
    }
  }
}
