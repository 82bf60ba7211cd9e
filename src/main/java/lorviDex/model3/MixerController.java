package lorviDex.model3;

import lorviDex.bytes.ByteReader;
import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.util.CommaSeparator;
import lorviDex.util.Uuid;
import lorviDex.device.DeviceInfo;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.discovery.Querier;
import lorviDex.event.Consumer2;
import lorviDex.ping.HostTarget;
import lorviDex.net2.AbortException;
import lorviDex.net2.NetworkException;
import lorviDex.net2.UdpTransport;
import lorviDex.packets.JsonPacket;
import lorviDex.packets.PacketHeader;
import lorviDex.packets.UdpPortPacket;
import lombok.SneakyThrows;

import java.net.BindException;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Discovers consoles using the Universal Control discovery protocol and
 * probes them before publishing.
 */
public final class MixerController extends AbstractDiscovery
            implements Consumer2 {

  /**
   * Receives Universal Control discovery responses over UDP, reporting
   * found console devices.
   */
  static final class DiscoveryReceiver
              extends Querier<Consumer2<DeviceInfo>> {

    /**
     * Constructs the receiver.
     */
    public DiscoveryReceiver() {
      // The query supplier yields an empty array, so no query datagrams are built here and the
      // receiver only handles responses that arrive.
      super(
        new UdpTransport (
          53000,
          47809
        ),
        () -> new byte[0][]
      );

      activate();
    }

    @Override
    public final void onDatagram (
      byte[] data,
      int length,
      InetAddress sourceAddress,
      int sourcePort
    ) {
      // check the UC header (quick validation)

      if (length < 4) {
        return;
      }
      // The length check above guarantees bytes 0 and 1 exist; anything not starting with "UC" is
      // dropped before any parsing.
      if ((data[0] != (byte) 'U') ||
          (data[1] != (byte) 'C')) {
        return;
      }
      ByteReader in = new LittleEndianBuffer (data);
      in.skip (4);

      // check the header (detailed validation)

      var seqId = ByteReader.LittleEndian.read32 (in);
      // After the 4-byte header and the 32-bit sequence id, a two-character ASCII tag must read
      // "DA"; other packet types are ignored.
      if (!"DA".equals (in.readFixedString (2, StandardCharsets.US_ASCII))) {
        return;
      }
      // skip the header values that are not used here
      ByteReader.LittleEndian.read32 (in);
      ByteReader.LittleEndian.read32 (in);
      in.skip (4);

      // read the device GUID (mixed-endian layout)

      byte[] guidBytes = in.readBytes (16);
      Uuid guid;
      // The GUID starts at byte 22 (4 header + 4 sequence + 2 tag + 4 + 4 + 4 skipped). A short
      // read leaves guid null, which drops the packet below.
      if (guidBytes.length != 16) {
        guid = null;
      }
      else {
        var guidIn = new ByteReader (guidBytes);
        int data1 = ByteReader.LittleEndian.read32 (guidIn);
        int data2 = ByteReader.LittleEndian.read16 (guidIn);
        int data3 = ByteReader.LittleEndian.read16 (guidIn);
        // The first three GUID fields are little-endian; the last eight bytes are big-endian,
        // split into a 2-byte field and a 6-byte node.
        int data4 = ByteReader.BigEndian.read16 (guidIn) & 0xffff;
        // The 0xffffffffL mask stops sign extension before the shift, so node stays a 48-bit
        // unsigned value (4 bytes << 16 | 2 bytes).
        long node = (ByteReader.BigEndian.read32 (guidIn) & 0xffffffffL) << 16
            | ByteReader.BigEndian.read16 (guidIn) & 0xffff;
        guid = new Uuid (data1, data2, data3, data4, node);
      }
      if (guid == null) {
        return;
      }

      // read the strings

      var strings = new ArrayList<String>();
      // Strings are NUL-terminated, from the current position up to length; trailing bytes without
      // a terminator are discarded. Consecutive NULs add empty strings, so each index keeps its
      // position.
      for (int start = in.position(), i = start; i < length; ++i) {
        if (data[i] == 0) {
          var str = new String (data, start, i - start);
          start = i + 1;

          strings.add (str);
        }
      }
      // Indices 0, 2 and 3 are read below, so fewer than four strings drops the packet.
      if (strings.size() < 4) {
        return;
      }

      String modelName = null;

      var internalName = strings.get (0);
      var internalVer = strings.get (2);
      var name = strings.get (3);

      // look for the model

      for (ModelList.ModelInfo model : ModelList.createModels()) {
        // A GUID match wins and ends the search. A name match keeps scanning, so a later GUID
        // match overrides it, and among several name matches the last one wins.
        if (guid.equals (model.guid)) {
          modelName = model.displayName;

          break;
        }
        else if (internalName.equals (model.name)) {
          modelName = model.displayName;
        }
      }
      if (modelName == null) {
        // Unmatched devices are still reported, with the model "unknown".
        modelName = "unknown";
      }

      // emit the device info

      var info = new DeviceInfo();
      info.address    = sourceAddress;
      info.sequence   = seqId;
      info.name       = name;
      info.model      = modelName;

      // result is this controller (set in its constructor), so each device reaches onAdded.
      result.onAdded (info);
    }

  } // DiscoveryReceiver

  // variables --------------------------------------------------------------

  /**
   * Receives discovery responses.
   */
  private final DiscoveryReceiver discovery = new DiscoveryReceiver();

  /**
   * Connection used to probe a discovered console.
   */
  private final MixerSession session = new MixerSession();

  // public methods ---------------------------------------------------------

  /**
   * Constructs the controller.
   * @param settings Settings.
   */
  public MixerController (DevsonObject settings) {
    super (settings);

    discovery.setResult (this);
  }

  /**
   * Begins listening for discovery responses.
   * @throws NetworkException Error while starting.
   */
  @Override
  @SneakyThrows
  public final void start() {
    try {
      discovery.query (localAddress());
    }
    catch (NetworkException ex) {
      // A bind failure means the discovery port is already held, so the message gets a hint; other
      // network errors are rethrown unchanged.
      if (ex.getCause() instanceof BindException) {
        throw new NetworkException (
          ex.getMessage() + "\nFully close any Universal Control apps.",
          ex
        );
      }
      else {
        throw ex;
      }
    }
    catch (SocketException ex) {
      // Callers only see NetworkException; @SneakyThrows lets it escape without a throws clause.
      throw new NetworkException (ex);
    }
  }

  // listener interface -----------------------------------------------------

  /**
   * Connects to a discovered console and probes it further to check that
   * it is supported.
   * @param info Discovered device.
   */
  @Override
  public final void startFrom (DeviceInfo info) {
    var target = info.getTarget();

    try {
      var current = session;
      // -1 means no port was given, so the sender keeps the port it was constructed with.
      if (target.ttl != -1) {
        current.sender.port = target.ttl;
      }
      // MixerSession.deliver changes this to 100 once the console model has been parsed.
      current.state.setStatus (0);
      current.state.start (target.address);
      current.heartbeatTimer.start();

      // announce the local UDP port

      var portPacket = new UdpPortPacket (new PacketHeader());
      portPacket.header.type = "UM";
      portPacket.header.sourceId = 0;
      portPacket.header.targetId = 101;
      portPacket.port = current.socket.getLocalPort();
      current.sender.write (portPacket.encode());

      // subscribe to the console

      var subscribe = new JsonPacket (new PacketHeader());
      subscribe.header.type = "JM";
      var request = new DevsonObject();
      request.putString ("id", "Subscribe");
      request.putString ("clientName", "Universal Control");
      request.putString ("clientInternalName", "ucapp");
      request.putString ("clientType", "PC");
      request.putString ("clientDescription", "MixingStation");
      request.putString ("clientIdentifier", "MixingStation");
      request.putString ("clientOptions", "perm users levl redu rtan");
      request.putInt ("clientEncoding", 23106);
      var writer = new Devson();
      writer.formatter = new CommaSeparator();
      subscribe.json = writer.serialize (request);
      // session.send stamps the source and target ids onto the header.
      current.send (subscribe);

      current.state.await();
    }
    catch (NetworkException | AbortException ex) {
      onAdded (ex.getMessage());

      return;
    }

    // look up the console model info

    DevsonObject model = session.consoleModel;
    // Walks children, then global, then values; a missing level yields null and the probe ends
    // with an error.
    for (var key : "children.global.values".split ("\\.")) {
      model = model.getGroup (key);
      if (model == null) {
        break;
      }
    }
    if (model == null) {
      onAdded ("Could not get console model");

      return;
    }

    var modelName = model.getString ("mixer_name", "");
    // Set from discovery; for connect() it is null and is filled from mixer_name below.
    var modelDisplay = info.model;

    if (modelDisplay == null) {
      for (ModelList.ModelInfo entry : ModelList.createModels()) {
        if (entry.name.equals (modelName)) {
          modelDisplay = entry.displayName;

          break;
        }
      }
    }

    // A version already on info takes priority; otherwise the console's mixer_version is used.
    var modelVer = info.version;
    if (modelVer == null) {
      modelVer = model.getString ("mixer_version", null);
    }

    // The version is checked first, so a console lacking both reports the version error.
    if (modelVer == null) {
      onAdded ("Could not get firmware version");

      return;
    }

    if (modelDisplay == null) {
      onAdded ("Could not map console model: " + modelName);

      return;
    }

    // success; the device is supported

    onRemoved (new DeviceInfo (
      modelDisplay,
      modelVer,
      target,
      new MessageHandler (session)
    ));
  }

  /**
   * Probes a console at a known address.
   * @param target Console address.
   */
  @Override
  public final void startOn (HostTarget target) {
    // Model and version are null, so both come from the console model during the probe.
    startFrom (new DeviceInfo (null, null, target, null));
  }

  // interface methods ------------------------------------------------------

  /**
   * Stops the discovery receiver.
   */
  @Override
  public final void restart() {
    discovery.finish();
  }

  /**
   * Stops the discovery receiver.
   */
  @Override
  public final void resume() {
    discovery.finish();
  }

  /**
   * Shuts down the controller, releasing any resources in use.
   */
  @Override
  public final void shutdown() {
    discovery.finish();
    // Also stops the heartbeat and clears the stored console model.
    session.disconnect();
  }

  /**
   * Adds a device reported by the discovery receiver.
   * @param device Discovered device.
   */
  @Override
  public final void onAdded (Object device) {
    // Only DeviceInfo objects arrive here, as emitted by the receiver.
    onAdded ((DeviceInfo) device);
  }

} // MixerController
