/*
 * Builds the input patching model for a rack. The constructor lays out the source rows (None, rack
 * slots, fitted ports A and B, and FX outputs) and the matching destination rows, then sizes two
 * state buffers from the shared PairCodec. The model passes itself to a RouteConnector as both
 * parse handler and route writer, and it feeds the rack destination row to a SignalRouter. parse
 * turns the buffer bytes into one (type, index) route per input strip, and writeRoute encodes a
 * chosen connection. After construction the row sets are only read, through the view getters and
 * getDetector.
 */
package lorviDex.rackinput;

import lorviDex.bytes.ByteReader;
import lorviDex.device.DeviceConfig;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.link.DeviceLink;
import lorviDex.pafl.PaflConfig;
import lorviDex.pafl.PaflDevice;
import lorviDex.pafl.PaflSlot;
import lorviDex.rackrouting.NoRouting;
import lorviDex.routing4.RouteConnector;
import lorviDex.routing4.RoutingBase;
import lorviDex.routing4.SignalRouter;
import lorviDex.routing4.StateBuffer;
import lorviDex.routing4.ValueCodec;
import lorviDex.routing6.EntryBuilder;
import lorviDex.binding7.Bounds;
import lorviDex.selection.Connection;
import lorviDex.selection.Endpoint;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.Snapshot.Choice;
import lorviDex.binding7.Snapshot.Option;
import lorviDex.binding7.Track;
import lorviDex.format.Formatter2;

public final class InputRouteModel extends RoutingBase implements RouteConnector.ParseHandler, RouteConnector.RouteWriter
{
  /**
   * Source rows, looked up by the number given to each Row: 16 is None, 0 is the rack, 1 is Port
   * A, 2 is Port B and 26 is FX. The port rows exist only when those ports are fitted.
   */
  public final RowSet<Track> inputOptions;
  /**
   * Destination rows: the rack row (0) and whichever ports are fitted. getSnapshot and the router
   * use only row 0.
   */
  private final RowSet<Bounds> outputOptions;
  final RouteConnector viewController;
  final DeviceConfig deviceConfig;
  /**
   * A single PairCodec sets the per-entry width of both state buffers and the router offset, and
   * writeRoute uses it to encode routes.
   */
  private final ValueCodec listener;

  @SuppressWarnings("unchecked")
  public InputRouteModel(NoRouting routing, Dispatcher dispatcher, DeviceConfig config)
  {
    // The layout is built from config.model cast to ChannelLayout, and that same model is later
    // cast to PaflDevice, so it has to be an instance of both types or a cast fails.
    super(config, new RackRouteLayout((ChannelLayout)config.model));
    this.listener = new ValueCodec.PairCodec();

    this.deviceConfig = config;
    // Input state is stored under the routing object id plus /32801, with one codec-sized entry
    // per input strip; parse later reads two bytes per strip from it.
    StateBuffer input = new StateBuffer(dispatcher, routing.objectId() + "/32801",
            ((PaflDevice)config.model).inputBus.count * this.listener.size());

    dispatcher.onRemoved(input);
    // The connector starts at offset 0, and this model acts as both its parse handler and its
    // route writer.
    this.viewController = new RouteConnector(input, 0, this, this);
    this.viewController.bind(config, ((PaflDevice)config.model).inputBus);

    RowSet options = new RowSet();

    // Row 16 holds a single None track with index 0, and writeRoute treats group 16 specially when
    // routing is paired.
    Row row = new Row("None", 16);
    Track none = new Track(0, "None");
    none.frozen = true;
    none.dirty = true;
    row.cells.add(none);
    options.addRow(row);

    // idx runs on across all slots, so rack track indices are global. For example, a first slot
    // with 8 mono and 4 stereo inputs uses 0-7 for mono, then 8-11 for 01L, 01R, 02L and 02R, and
    // the next slot starts at 12.
    int idx = 0;
    PaflConfig paflConfig = ((PaflDevice)this.deviceConfig.model).status;
    Row aRow = new Row("MixRack", 0, "R");

    for (PaflSlot prevSlot : ((PaflDevice)this.deviceConfig.model).slots)
    {
      String letter = prevSlot.letter();
      int mono = prevSlot.monoInputs;
      int stereo = prevSlot.stereoInputs;

      for (int k = 0; k < mono; k++)
      {
        aRow.cells.add(new Track(idx++, letter + ": " + Formatter2.padTwo(k + 1)));
      }

      // Stereo counts are channels taken in pairs, so an odd count drops its last channel (5 gives
      // 4 tracks).
      for (int k = 0; k < stereo / 2; k++)
      {
        aRow.cells.add(new Track(idx++, letter + ": " + Formatter2.padTwo(k + 1) + "L"));
        aRow.cells.add(new Track(idx++, letter + ": " + Formatter2.padTwo(k + 1) + "R"));
      }
      // slots without inputs still take their places in the list
      if (mono == 0 && stereo == 0)
      {
        // A slot with no inputs and totalSize 8 adds 8 N/A tracks and moves idx on by 8.
        for (int k = 0; k < prevSlot.totalSize; k++)
        {
          aRow.cells.add(new Track(idx++, letter + ": N/A"));
        }
      }
    }

    options.addRow(aRow);
    // Port A offers tracks with indices 32 to 61, labelled 33 to 62. idx is set from k here and
    // does not continue from the rack row.
    if (paflConfig.input.isFitted())
    {
      Row portARow = new Row("Port A: " + paflConfig.input.connectorType.label, 1, "A");
      for (int k = 32; k < 62; k++)
      {
        idx = k;
        portARow.cells.add(new Track(idx, Formatter2.padTwo(k + 1)));
      }
      options.addRow(portARow);
    }

    if (paflConfig.output.isFitted())
    {
      Row portBRow = new Row("Port B: " + paflConfig.output.connectorType.label, 2, "B");
      // Port B offers 64 tracks, with indices 0 to 63 labelled 01 to 64.
      for (int k = 0; k < 64; k++)
      {
        idx = k;
        portBRow.cells.add(new Track(idx, Formatter2.padTwo(k + 1)));
      }
      options.addRow(portBRow);
    }

    // The FX row (key 26) holds 8 units of 8 outputs with index k*8+m, so index 10 is labelled "2
    // OP3".
    Row fxRow = new Row("FX", 26);
    idx = 0;
    for (int k = 0; k < 8; k++)
    {
      for (int m = 0; m < 8; m++)
      {
        fxRow.cells.add(new Track(idx++, (k + 1) + " OP" + (m + 1)));
      }
    }
    options.addRow(fxRow);

    this.inputOptions = options;

    // The destination rows follow the same slot walk using the output counts and Bounds cells.
    // Port A here covers all 64 channels from index 0, unlike the source row.
    RowSet outputs = new RowSet();

    PaflConfig outputConfig = ((PaflDevice)this.deviceConfig.model).status;
    Row rackRow = new Row<Bounds>("MixRack", 0, "R");

    idx = 0;
    for (PaflSlot slot : ((PaflDevice)this.deviceConfig.model).slots)
    {
      String slotLetter = slot.letter();
      int mono = slot.monoOutputs;
      int stereo = slot.stereoOutputs;

      for (int k = 0; k < mono; k++)
      {
        rackRow.cells.add(Bounds.create(idx++, slotLetter + ": " + Formatter2.padTwo(k + 1)));
      }

      for (int k = 0; k < stereo / 2; k++)
      {
        rackRow.cells.add(Bounds.create(idx++, slotLetter + ": " + Formatter2.padTwo(k + 1) + "L"));
        rackRow.cells.add(Bounds.create(idx++, slotLetter + ": " + Formatter2.padTwo(k + 1) + "R"));
      }

      if (mono == 0 && stereo == 0)
      {
        for (int k = 0; k < slot.totalSize; k++)
        {
          rackRow.cells.add(Bounds.create(idx++, slotLetter + ": N/A"));
        }
      }
    }

    var temp = rackRow;
    outputs.addRow(temp);
    if (outputConfig.input.isFitted())
    {
      Row portARow = new Row<Bounds>("Port A: " + outputConfig.input.connectorType.label, 1, "A");
      for (int k = 0; k < 64; k++)
      {
        idx = k;
        portARow.cells.add(Bounds.create(idx, Formatter2.padTwo(k + 1)));
      }
      temp = portARow;
      outputs.addRow(temp);
    }

    if (outputConfig.output.isFitted())
    {
      Row portBRow = new Row<Bounds>("Port B: " + outputConfig.output.connectorType.label, 2, "B");
      for (int k = 0; k < 64; k++)
      {
        idx = k;
        portBRow.cells.add(Bounds.create(idx, Formatter2.padTwo(k + 1)));
      }
      temp = portBRow;
      outputs.addRow(temp);
    }

    this.outputOptions = outputs;

    // Output state is stored under /32802 and sized for 48 codec entries followed by 32 more.
    StateBuffer output = new StateBuffer(dispatcher, routing.objectId() + "/32802",
            this.listener.size() * 48 + this.listener.size() * 32);
    dispatcher.onRemoved(output);

    // The router works on the rack destination row, and its offset is set to 48 codec entries,
    // which is the start of the 32-entry region of the output buffer.
    SignalRouter router = new SignalRouter(output, this.outputOptions.findRow(0), this, this.listener);
    router.offset = router.codec.size() * 48;
  }

  /**
   * Offers a single choice, Rack Out, with id 0.
   */
  @Override
  public final Choice[] getOptions()
  {
    return new Choice[] { new Choice("Rack Out", 0) };
  }

  /**
   * Ignores index and always builds the snapshot from the cells of the rack destination row, with
   * getDetector supplying the source rows.
   */
  @Override
  public final Snapshot getSnapshot(int index)
  {
    return buildSnapshot(this.outputOptions.findRow(0).cells, this::getDetector);
  }

  /**
   * Builds a new RowSet on every call, in a fixed order: the None row, bus entries for groups 8 to
   * 14 and then 3, a two-track PAFL row, the rack row, 32 numbered Bus tracks, wedge and IEM mono
   * and stereo rows, the FX row, row 1, and Port B if present. The None, rack, FX and port rows
   * are the same objects held in inputOptions.
   */
  private RowSet<Track> getDetector()
  {
    RowSet rowSet = new RowSet<Track>();

    EntryBuilder rowBuilder = new EntryBuilder(this.deviceConfig);

    rowSet.addRow(this.inputOptions.findRow(16));
    // Each bus row comes from EntryBuilder, which is given a group number, the matching bus from
    // the device model and false.
    rowSet.addRow(rowBuilder.buildEntries(8, ((PaflDevice)this.deviceConfig.model).groupBus, false));
    rowSet.addRow(rowBuilder.buildEntries(9, ((PaflDevice)this.deviceConfig.model).auxBus, false));
    rowSet.addRow(rowBuilder.buildEntries(10, ((PaflDevice)this.deviceConfig.model).fxSendBus, false));
    rowSet.addRow(rowBuilder.buildEntries(11, ((PaflDevice)this.deviceConfig.model).matrixBus, false));
    rowSet.addRow(rowBuilder.buildEntries(12, ((PaflDevice)this.deviceConfig.model).mainBus, false));
    rowSet.addRow(rowBuilder.buildEntries(13, ((PaflDevice)this.deviceConfig.model).fxReturnBus, false));
    rowSet.addRow(rowBuilder.buildEntries(14, ((PaflDevice)this.deviceConfig.model).monitor, false));
    rowSet.addRow(rowBuilder.buildEntries(3, ((PaflDevice)this.deviceConfig.model).inputBus, false));


    Row row = new Row("PAFL", 15, "PFL");
    row.cells.add(new Track(0, "L"));
    row.cells.add(new Track(1, "R"));
    rowSet.addRow(row);

    rowSet.addRow(this.inputOptions.findRow(0));

    row = new Row("Bus", 5, "Bus");
    for (int bus = 0; bus < 32; ++bus)
    {
      row.cells.add(new Track(bus, String.valueOf(bus + 1)));
    }
    rowSet.addRow(row);

    Row wedgeMono = new Row("Wedge Mono", 28, "WdgM");
    wedgeMono.cells.add(new Track(0, "1"));
    rowSet.addRow(wedgeMono);

    Row wedgeStereo = new Row("Wedge Stereo", 29, "WdgSt");
    wedgeStereo.cells.add(new Track(0, "L"));
    wedgeStereo.cells.add(new Track(1, "R"));
    rowSet.addRow(wedgeStereo);

    Row iemMono = new Row("IEM Mono", 30, "IemM");
    iemMono.cells.add(new Track(0, "1"));
    rowSet.addRow(iemMono);

    Row iemStereo = new Row("IEM Stereo", 31, "IemSt");
    iemStereo.cells.add(new Track(0, "L"));
    iemStereo.cells.add(new Track(1, "R"));
    rowSet.addRow(iemStereo);

    rowSet.addRow(this.inputOptions.findRow(26));

    // When Port A is not fitted, row 1 is built here with channels 0 to 61 labelled 1 to 62, so a
    // group 1 row is always included.
    row = this.inputOptions.findRow(1);
    if(row == null)
    {
      row = new Row("ACE Link", 1);
      for (int channel = 0; channel < 62; ++channel)
      {
        row.cells.add(new Track(channel, String.valueOf(channel + 1)));
      }
    }

    rowSet.addRow(row);

    // Port B is added only when it is fitted, and no replacement row is built for it.
    row = this.inputOptions.findRow(2);
    if(row != null)
    {
        rowSet.addRow(row);
    }

    return rowSet;
  }

  /**
   * Ignores index and returns the shared source rows.
   */
  @Override
  public final RowSet<Track> getColumns(int index)
  {
    return this.inputOptions;
  }

  @Override
  public final RowSet<Bounds> getRows()
  {
    return this.outputOptions;
  }

  /**
   * Offers a single item, Input, with id 0.
   */
  @Override
  public final Option[] getItems()
  {
    return new Option[] { new Option(0, "Input") };
  }

  /**
   * Reads two bytes per input strip, type and then index, each made unsigned with & 255, and sets
   * that route on the matching strip. For example, bytes 0x00 0x05 route strip 0 to type 0, index
   * 5. Only the first 2*count bytes are read, and deviceConfig.inputStrips needs at least count
   * entries.
   */
  @Override
  public final void parse(RouteConnector connector, byte[] data)
  {
    int count = ((PaflDevice)this.deviceConfig.model).inputBus.count;

    ByteBuffer2 reader = new ByteReader(data);

    for (int channel = 0; channel < count; ++channel)
    {
      int type = reader.readByte() & 255;
      int index = reader.readByte() & 255;
      connector.setRoute(this.deviceConfig.inputStrips[channel], type, index);
    }

  }

  @Override
  public final ValueCodec routingInfo()
  {
    return this.listener;
  }

  /**
   * Writes nothing while the link is disconnected. Without paired routing the codec writes the
   * connection once. With paired routing, None (group 16) is written twice. Any other group has
   * its index rounded down to even and is written through the codec, followed by a raw group byte
   * and index+1. For example, group 0 with index 5 becomes (0, 4) via the codec, then the bytes 0
   * and 5. Both values must be Integers or the casts fail.
   */
  @Override
  public final void writeRoute(ByteReader buffer, Connection connection, DeviceLink link)
  {
    if (!link.isConnected())
    {
      return;
    }
    else
    {
      int index = (Integer) connection.index().value();
      int group = (Integer) connection.group().value();
      if (link.options.pairedRouting)
      {
        if (group == 16)
        {
          this.listener.write(buffer, connection);
          this.listener.write(buffer, connection);
          return;
        }
        else
        {
          // paired routes are written against the right-hand channel of the pair
          if ((index % 2) != 0) { index--; }
          this.listener.write(buffer, group, index);
          buffer.writeByte((byte)group);
          buffer.writeByte((byte)(index + 1));
        }
      }
      else
      {
        this.listener.write(buffer, connection);
      }
    }
  }

  /**
   * Attaching, detaching and resetting do nothing in this model.
   */
  @Override
  public final void onAttach(Endpoint endpoint) { }

  @Override
  public final void onDetach(Endpoint endpoint) { }

  @Override
  public final void reset() { }

}
