/*
 * Acts as the client for a connected mixer. When connection options arrive it binds a PresetLoader
 * synchronizer and a MeterManager to the session, then takes over the session's frame sinks so TCP
 * packets reach deliver and forwarded UDP packets reach reject. deliver dispatches on the
 * two-letter header type. Value, string and color packets are copied into one reused Message and
 * passed to the dispatcher's find. Fader and mute blocks are written into session channels, JSON
 * preset notices edit the PresetManager's list, and reply and compressed packets go to the
 * synchronizer. Both onPacket overloads must run before packets arrive, because deliver and reject
 * read the fields they set.
 */
package lorviDex.model3;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.util.BinaryTableReader;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.frame2.FrameSink;
import lorviDex.ping.HostTarget;
import lorviDex.message3.Message;
import lorviDex.mixer21.MixerModel;
import lorviDex.packets.ColorPacket;
import lorviDex.packets.CompressedPacket;
import lorviDex.packets.JsonPacket;
import lorviDex.packets.MeterBlockPacket;
import lorviDex.packets.MeterSetPacket;
import lorviDex.packets.Packet;
import lorviDex.engine.PresetFile;
import lorviDex.packets.Response;
import lorviDex.packets.StringPacket;
import lorviDex.packets.ValuePacket;
import lorviDex.channel.params.ChannelParams;
import lorviDex.presets6.PresetEntry;
import lorviDex.presets6.PresetManager;
import lorviDex.sendqueue.SendQueue;
import lorviDex.state2.ObservableState;
import lorviDex.util.ByteStrings;

import java.io.File;
import java.io.IOException;

/**
 * Interface for reading from and writing to a mixer.
 */
public final class MessageHandler
      extends BaseClient<Dispatcher, MixerSession>
      implements FrameSink {

  /**
   * Model of the attached console.
   */
  private MixerModel presetList;

  /**
   * Synchronizes the console state.
   */
  private final PresetLoader syncHandler;

  /**
   * Meter bookkeeping for the connected session.
   */
  private MeterManager stateTimer;

  /**
   * Reused for every PV, PS and PC packet, with name and value overwritten before each call to
   * find, so it only ever holds the latest parameter.
   */
  private final Message parameterState =
    new Message();

  // constructors -----------------------------------------------------------

  /**
   * Constructs the controller.
   * @param project Session used for the console.
   */
  protected MessageHandler (MixerSession project) {
    super (project);

    // protocol is the inherited dispatcher field and must exist before the PresetLoader is built,
    // since the loader receives it.
    this.protocol = new ParameterSender();

    syncHandler = new PresetLoader (project, protocol);
  }

  // BaseClient methods -----------------------------------------------------

  /**
   * Selects which {@link ObservableState} instance to use for controlling the
   * mixer.
   * @return State object ({@link #syncHandler}).
   */
  @Override
  public final ObservableState createDriver() {
    return syncHandler;
  }

  /**
   * Attaches the console, stopping the previous meter timer.
   * @param console Console being controlled.
   */
  @Override
  public final void onPacket (ConsoleBase<?> console) {
    super.onPacket (console);

    // stateTimer is still null on a first attach, before the options overload has run.
    if (stateTimer != null) {
      stateTimer.refresher.stop();
    }

    // The cast assumes the console model is a MixerModel, and deliver looks up buses through it.
    presetList = (MixerModel) console.model;
  }

  /**
   * Sets up the controller.
   * @param options Connection options.
   */
  @Override
  public final void onPacket (ConnectionOptions options) {
    super.onPacket (options);

    // bind the controls to the synchronizer

    syncHandler.project = session;
    // These casts throw ClassCastException if the session holds other state, model or control
    // types.
    syncHandler.presetBank = (PresetManager) session.sessionState;
    syncHandler.model = (MixerModel) session.model;
    syncHandler.parameters = (ChannelParams) session.controls;

    // start the meter handling

    stateTimer = (MeterManager) session.createRuntime();
    // reject reads stateTimer.meterEntries, so it relies on the meter manager being created and
    // started here.
    stateTimer.onStart();

    // set up message handling

    var project = settings;
    // Redirects TCP frames away from the session's own deliver, which only parses the console
    // model, to this handler.
    project.packetBuffer.sink = this;
    // From here on, UDP packets forwarded by the session's ForwardingHandler reach this handler's
    // reject.
    project.listener          = this;
    settings.owner            = this;
  } // onPacket(ConnectionOptions)

  /**
   * Closes the controller.
   */
  @Override
  public final void shutdown() {
    // stateTimer is null if no connection options were ever applied.
    if (stateTimer != null) {
      stateTimer.refresher.stop();
    }

    super.shutdown();
  }

  // FrameSink methods ------------------------------------------------------

  /**
   * Receives and processes messages from the mixer.
   * @param packet Packet to handle.
   */
  @Override
  public final void deliver (Packet packet) {
    // Each branch returns once handled. MS and MB packets with other prefixes, and every JM
    // packet, fall through to the later checks, which match none of them.
    var packetType = packet.header.type;

    // With ParameterSender as protocol, find hands Float values to its timer and sends any other
    // value at once.
    if ("PV".equals (packetType)) {
      var current = (ValuePacket) packet;

      // update the corresponding model parameter

      parameterState.name  = current.name;
      parameterState.value = current.value;

      protocol.find (parameterState);

      return;
    }
    if ("PS".equals (packetType)) {
      var stringValue = (StringPacket) packet;

      // update the corresponding model parameter

      parameterState.name  = stringValue.name;
      parameterState.value = stringValue.value;

      protocol.find (parameterState);

      return;
    }
    if ("MS".equals (packetType)) {
      var meterSet = (MeterSetPacket) packet;

      // Only the fdrs prefix is applied. Each entry maps count values starting at entry.offset
      // onto consecutive channels starting at the bus's offset. For example, offset 4 and count 3
      // on a bus at offset 8 set the faders of channels 8, 9 and 10 from values 4, 5 and 6.
      if (meterSet.prefix.equals ("fdrs")) {
        for (var i = 0; i < meterSet.entries.size(); ++i) {
          var entry = meterSet.entries.get (i);

          var currentBus = presetList.getBus (entry.id);
          // An entry whose id names no bus is skipped rather than failing.
          if (currentBus == null) {
            continue;
          }

          for (var j = 0; j < entry.count; ++j) {
            var valueIndex = entry.offset + j;
            var channelIndex = currentBus.offset + j;
            // The run stops at the first index outside either array, so a short values array or a
            // bus near the end of the channels truncates the run instead of throwing.
            if (valueIndex < 0 || valueIndex >= meterSet.values.length ||
                channelIndex < 0 || channelIndex >= session.channels.length) {
              break;
            }
            var level = meterSet.values [valueIndex];
            var channel = session.channels [channelIndex];

            channel.mixer.fader.setValue (level, null);
          }
        }

        return;
      }
    }
    if ("MB".equals (packetType)) {
      var meterBlock = (MeterBlockPacket) packet;

      if (meterBlock.prefix.equals ("mt64")) {
        // Holds the last processed id, so only adjacent entries with the same id are skipped; an
        // id that recurs after a different one is applied again.
        var currentId = -1;
        for (var i = 0; i < meterBlock.entries.size(); ++i) {
          var entry = meterBlock.entries.get (i);
          var id = entry.id;
          if (id == currentId) {
            continue;
          }
          currentId = id;

          var currentBus = presetList.getBus (id);
          if (currentBus == null) {
            continue;
          }

          for (var j = 0; j < entry.count; ++j) {
            var valueIndex = entry.offset + j;
            var channelIndex = currentBus.offset + j;
            if (valueIndex < 0 || valueIndex >= meterBlock.values.length ||
                channelIndex < 0 || channelIndex >= session.channels.length) {
              break;
            }
            // A zero value means muted, so the on parameter gets the inverse: 0 sets it false, and
            // any other value sets it true.
            var muteState = meterBlock.values [valueIndex] == 0;
            var channel = session.channels [channelIndex];

            // A channel with no on parameter is left unchanged.
            if (channel.mixer.onParam != null) {
              channel.mixer.onParam.setValue (!muteState, null);
            }
          }
        }

        return;
      }
    }
    if ("PC".equals (packetType)) {
      var colorValue = (ColorPacket) packet;

      parameterState.name  = colorValue.name;
      parameterState.value = colorValue.value;

      protocol.find (parameterState);

      return;
    }

    if ("JM".equals (packetType)) {
      var requestData = (JsonPacket) packet;
      var jsonReader = new Devson();

      DevsonObject rootObject;
      try {
        // Malformed JSON ends handling without any effect.
        rootObject = jsonReader.parse (requestData.json);
      }
      catch (IOException ex) {
        return;
      }

      // A missing id yields an empty string, which matches no branch.
      var messageType = rootObject.getString ("id", "");
      if ("RenamedPreset".equals (messageType)) {
        // Without session state there is no preset list to edit, so the notice is ignored.
        if (session.sessionState == null) {
          return;
        }
        var manager = (PresetManager) session.sessionState;

        // rename the snapshot within the active project

        var presetFile = rootObject.getString ("presetFile", "");
        var presetName = rootObject.getString ("presetName", "");

        var scene = new PresetFile();
        // Only the base name of the reported path is kept for matching and renaming.
        scene.fileName = new File (presetFile).getName();

        var fileHash = ByteStrings.hash (scene.fileName);
        // The first entry is renamed and registered when the full reported path contains its
        // project file name and its scene file name hashes equal to the base name.
        for (var entry : manager.presets) {
          if (!presetFile.contains (entry.project.fileName)) {
            continue;
          }
          if (ByteStrings.hash (entry.scene.fileName) != fileHash) {
            continue;
          }

          entry.scene.fileName = scene.fileName;
          entry.scene.displayName = presetName;
          entry.register();

          break;
        }
      } // RenamedPreset
      if ("DeletedPreset".equals (messageType)) {
        if (session.sessionState == null) {
          return;
        }
        var manager = (PresetManager) session.sessionState;

        // delete the snapshot from the active project

        var presetType = rootObject.getString ("presetType", "");
        // Only scene presets, type scn, are removed.
        if (!presetType.equals ("scn")) {
          return;
        }

        var scenePath = rootObject.getString ("presetFile", "");
        for (var i = 0; i < manager.presets.size(); ++i) {
          var currentScene = manager.presets.get (i);

          var currentPath = currentScene.getPresetPath();
          // Paths are compared exactly here, unlike the rename, which uses containment and hashes.
          if (!currentPath.equals (scenePath)) {
            continue;
          }

          // snapshot found; update the indices

          for (int k = 0, index = 0;
              k < manager.presets.size(); ++k) {
            // Every entry except i is renumbered in list order. For example, removing index 1 of
            // four entries gives entries 0, 2 and 3 the indices 0, 1 and 2.
            if (k != i) {
              manager.presets.get (k).setIndex (index++);
            }
          }

          // Removal follows the renumbering, and the return means only the first entry with that
          // path is deleted.
          manager.presets.remove (i);

          return;
        }
      } // DeletedPreset
      if ("StoredPreset".equals (messageType)) {
        if (session.sessionState == null) {
          return;
        }
        var manager = (PresetManager) session.sessionState;

        // add the snapshot to the active project

        var presetType = rootObject.getString ("presetType", "");
        if (!presetType.equals ("scn")) {
          return;
        }

        var presetName = rootObject.getString ("presetName", "");
        // The presets/ prefix is stripped once so the path can be compared with the
        // proj/project/scene form built for each entry below.
        var presetFile =
            rootObject.getString ("presetFile", "").replaceFirst (
            "presets/",
            ""
          );

        // search for an existing scene slot

        PresetEntry existing = null;

        for (var entry : manager.presets) {
          StringBuilder temp = new StringBuilder();
          temp.append ("proj/");
          temp.append (entry.project.fileName);
          temp.append ("/");
          temp.append (entry.scene.fileName);

          if (temp.toString().equals (presetFile)) {
            existing = entry;

            break;
          }
        }

        // When a matching entry exists nothing further happens; only an unknown path adds a slot.
        if (existing == null) {
          // no existing slot; assign a new one

          var fileObj = new File (presetFile);
          // The path is expected to have a directory part, whose name identifies the project.
          var projectName = fileObj.getParentFile().getName();
          var project = manager.findProject (projectName);
          // If no project has that name, the notice is dropped.
          if (project != null) {
            var scene = new PresetFile();
            scene.displayName = presetName;
            scene.fileName = fileObj.getName();

            // The new index equals the current list size, so with five presets the appended entry
            // gets index 5.
            var snapshot = new PresetEntry (
              manager.presets.size(),
              project,
              scene
            );

            manager.presets.add (snapshot);

            // The new preset becomes active, and the selection is set to the same index.
            manager.activeIndex.setValue (snapshot.getIndex(), null);
            manager.selectedIndex.setValue (
              manager.activeIndex.getValue(),
              null
            );
          }
        }
      } // StoredPreset
    }

    // all non-model messages are handled below

    if ("FD".equals (packetType)) {
      var response = (Response) packet;

      syncHandler.handleReply (response);

      return;
    }
    if ("ZB".equals (packetType)) {
      var zMessage = (CompressedPacket) packet;

      // unpack and handle the binary message

      DevsonObject table;
      // Any failure while decoding, including runtime errors, drops the packet without effect.
      try {
        var decodeBuffer = new ArrayByteBuffer (zMessage.data);
        var binReader = new BinaryTableReader();
        table = binReader.parse (decodeBuffer);
      }
      catch (Throwable ex) {
        return;
      }

      var messageType = table.getString ("id", "");

      // A partial sync prefixes the collected keys with the part name and a slash, so part a gives
      // the prefix a/. A full sync uses an empty prefix.
      if ("SynchronizePart".equals (messageType)) {
        var part = table.getString ("part", "");
        syncHandler.collectValues (table, part + "/");

        return;
      } // SynchronizePart
      if ("Synchronize".equals (messageType)) {
        // collect the entire console model

        syncHandler.collectValues (table, "");

        return;
      } // Synchronize
    } // ZB
  }

  /**
   * Handles packets forwarded from the UDP channel; meter sets are counted
   * per meter entry and then applied.
   * @param req Forwarded packet.
   */
  @Override
  public final void reject (Packet req) {
    // UDP meter sets are first counted per state id, then applied once through the meter manager;
    // other packet types are ignored.
    if (req instanceof MeterSetPacket) {
      var meterSet = (MeterSetPacket) req;

      // count each received meter entry

      for (var i = 0; i < meterSet.entries.size(); ++i) {
        var entry = meterSet.entries.get (i);
        // The id joins prefix, entry id, a dash and sub, so prefix p with id 2 and sub 0 gives
        // p2-0. All rtan entries count against rtan0-0.
        var stateId =
          meterSet.prefix + entry.id + "-" + entry.sub;

        if ("rtan".equals (meterSet.prefix)) {
          stateId = meterSet.prefix + "0-0";
        }

        // Ids with no registered meter entry are not counted.
        var state = stateTimer.meterEntries.get (stateId);
        if (state != null) {
          ++state.currentValue;
        }
      }

      stateTimer.applyMeter (meterSet, stateTimer.state);
    }
  }

  // BaseClient methods -----------------------------------------------------

  /**
   * Not implemented.
   * @param data Data to send.
   */
  @Override
  public final void sendPacket (byte[] data) {}

  /**
   * Gets the method for writing controller packets.
   * @return {@code null}
   */
  @Override
  public final SendQueue createSender() {
    // No send queue is provided; parameter writes go from ParameterSender straight to the session.
    return null;
  }

  /**
   * Gets the address of the connected console.
   * @return Remote address of the TCP connection.
   */
  @Override
  public final HostTarget createReceiver() {
    // The console is identified by the remote address of the TCP connection.
    return new HostTarget (settings.sender.getRemoteAddress());
  }

} // MessageHandler
