/*
 * Parses a binary console-state dump through the reader inherited from BlockReader and stores each
 * decoded value into the PreampDevice's parameter model. writeSections walks the dump as a chain
 * of sections, each guarded by matchesMarker (1, 2, 5, 6, 0x0a, 0x0c, 0x0d, 0x0e). A failed marker
 * check ends the whole parse, so later sections keep their current values. The helpers (readBlock,
 * writeRange, writeFlags, writeLabel, writeSendStrip) all share the one reader position. Each
 * helper consumes a fixed-size record or seeks to a computed offset, so the order and size of
 * every read and skip is the file layout. Changing any one of them shifts everything after it.
 */
package lorviDex.encoder;

import lorviDex.amp.PreampSection;
import lorviDex.app.AppContext;
import lorviDex.amm3.AmmMixers;
import lorviDex.binding7.Bounds;
import lorviDex.util.BitUtils;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.channel6.DefaultSlot;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ParamAccess;
import lorviDex.dynamics11.CompressorModel;
import lorviDex.extra.ExtraState;
import lorviDex.fx.EffectBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.pafl2.PaflChannel;
import lorviDex.paflmodule.PaflModule;
import lorviDex.paflmodule.PaflTable;
import lorviDex.preamp.PreampDevice;
import lorviDex.routing8.RoutingMatrix;
import lorviDex.sends.SendBank;
import lorviDex.sends.SendStrip;
import lorviDex.sq.config.SqConfig;
import lorviDex.timing.ParamUtil;
import lorviDex.param.FloatParam;

/** Writes {@link PreampDevice} section data from a data buffer to device modules. */
public final class SectionWriter extends BlockReader<PreampDevice> {

    /**
     * Cached from device.channels and indexed as bus offset plus index, using the offsets and
     * counts from the device's SqConfig.
     */
    private final Channel[] channels;
    /**
     * Looked up once in the constructor under the preferences key; it receives the routing,
     * monitor and signal-generator values, and readBlock also uses it for every channel.
     */
    private final PaflModule paflModule;
    /**
     * Stays null when the device has no session state; readBlock then skips the per-channel link
     * flag, and section 0x0c reads nothing.
     */
    private ExtraState extraBlock;
    /** The console whose sections are written. */
    private final PreampDevice device;

public SectionWriter(AppContext context, PreampDevice device) {
    super(context, device);
    this.device = device;
    channels = device.channels;
    if (device.sessionState != null)
        extraBlock = (ExtraState) device.sessionState.child(1).value();
    paflModule = (PaflModule) device.outbox.getChildOf(SettingKeys.preferencesKey); }

/** Reads and stores section data values from the data buffer. */
public final void writeSections() {
    // Without the first marker, nothing at all is read or stored.
    if (!matchesMarker (1)) return;

    reader.readByte (); // skip
    // The only one of the first six bytes that is kept; it is read without a 0xff mask, so it
    // keeps its sign.
    int onoff = reader.readByte ();
    reader.readByte (); // skip
    reader.readByte (); // skip
    reader.readByte (); // skip
    reader.readByte (); // skip
    reader.skip (6);
    // Three bytes, low byte first, make a 24-bit value; masking each byte stops sign extension.
    // For example, bytes 0x10, 0x20, 0x03 give 0x032010.
    var tfreq = reader.readByte () & 0xff | (reader.readByte () & 0xff) << 8 | (reader.readByte () & 0xff) << 16;
    reader.skip (13);
    // texmix and txch are each 16-bit little-endian, built like the frequency above.
    var texmix = reader.readByte () & 0xff | (reader.readByte () & 0xff) << 8;
    var txch = reader.readByte () & 0xff | (reader.readByte () & 0xff) << 8;
    reader.skip (1);
    // Keeps the top five bits of the byte, so selex is 0 to 31; for example, 0xF8 gives 31.
    var selex = (reader.readByte () & 0xff) >> 3;

    paflModule.routeMode.setValue (onoff, null);
    paflModule.frequency.setValue (tfreq, null);
    // packRoute merges the three decoded fields into the single value stored in channelSelect.
    var outputChannel = paflModule.packRoute (texmix, txch, selex);
    paflModule.channelSelect.setValue (outputChannel, null);

    if (!matchesMarker (2)) return;

    // Input strips are taken from channels index 0 upward, not from inputBus.offset.
    for (var i = 0; i < ((SqConfig) device.model).inputBus.count; i++)
        readBlock (channels [i]);
    // 5376 is 16 × 336, the same per-slot size the matrix skip below uses.
    reader.skip (5376);

    var offset = ((SqConfig) device.model).auxBus.offset;
    for (var i = 0; i < ((SqConfig) device.model).auxBus.count; i++)
        readBlock (channels [i + offset]);

    offset = ((SqConfig) device.model).groupBus.offset;
    for (var i = 0; i < ((SqConfig) device.model).groupBus.count; i++)
        readBlock (channels [i + offset]);
    reader.skip (1344);

    offset = ((SqConfig) device.model).mixBus.offset;
    for (var i = 0; i < ((SqConfig) device.model).mixBus.count; i++)
        readBlock (channels [i + offset]);
    reader.skip (1344);

    // The main bus has a single block at mainBus.offset.
    readBlock (channels [((SqConfig) device.model).mainBus.offset]); // master

    reader.skip (336);
    reader.skip (328);
    // Read as a signed byte and stored directly as the monitor source tap.
    var coms = reader.readByte ();
    reader.skip (1);
    setIntValue (paflModule.sourceTap, coms);

    reader.skip (6);
    offset = ((SqConfig) device.model).fxSendBus.offset;
    for (var i = 0; i < ((SqConfig) device.model).fxSendBus.count; i++)
        readBlock (channels [i + offset]);
    reader.skip (1344);

    offset = ((SqConfig) device.model).matrixBus.offset;
    var stereo = ((SqConfig) device.model).matrixBus.count;
    // matrixBus.count serves both as the loop bound and in the slot arithmetic below. With 3
    // matrices, 4 × 336 = 1344 bytes are skipped.
    for (var i = 0; i < stereo; i++)
        readBlock (channels [i + offset]);

    // the unused blocks of the seven slots are skipped
    reader.skip (336 * (7 - stereo));
    reader.skip (4);

    // Each FX return record is 24 bytes long. Seeking to the next start after each one keeps
    // alignment however many bytes readName consumed.
    var fxId = reader.position ();
    var block = ((SqConfig) device.model).fxReturnBus;
    for (var i = 0; i < block.count; i++) {
        var tmpChannel = channels [block.offset + i];
        readFlagColor (tmpChannel, reader, 0xff00);
        reader.skip (3);
        setFloatValue (tmpChannel.mixer.fader, reader.readInt ());
        // The stored flag is the inverse of the on state: a true byte turns the return off.
        tmpChannel.mixer.onParam.setValue (!reader.readBoolean (), null);
        tmpChannel.config.name.setValue (readName (), null);
        reader.seek (fxId += 24);
    }

    reader.skip (588);

    var tmpOuts = device.muteGroups;

    // With no mute groups, nothing here is consumed, and the next marker check reads from the
    // current position.
    if (tmpOuts != null) {
        var outId = reader.position ();
        var j = 0;

        while (j < tmpOuts.length) {
            var tmpOut = tmpOuts [j];
            tmpOut.muteSource.setValue (reader.readBoolean (), null);
            tmpOut.muteLabel.setValue (readName (), null);
            reader.seek (outId += 24);
            j++; }}

    if (!matchesMarker (0x05)) return;

    // muteGroups holds the mix bus, blockRacks the group bus, blockFg the FX send bus, and
    // blockStereo the matrix bus; the loops below index the send arrays by these counts.
    var muteGroups = ((SqConfig) device.model).mixBus;
    var blockRacks = ((SqConfig) device.model).groupBus;
    var blockFg = ((SqConfig) device.model).fxSendBus;
    var blockStereo = ((SqConfig) device.model).matrixBus;

    // read main routing
    writeRange (((SqConfig) device.model).inputBus);
    reader.skip (4800);
    writeRange (((SqConfig) device.model).auxBus);
    reader.skip (96);
    var blockBase = reader.position ();

    // Each group record is 300 bytes. Mix sends go to the first send slots, FX sends start at
    // mixBus.count, and matrix sends start at mixBus.count + fxSendBus.count.
    for (var i = 0; i < blockRacks.count; i++) {
        var tmpChannel = channels [blockRacks.offset + i];
        var params = tmpChannel.mixer.sends;

        for (var j = 0; j < muteGroups.count; j++)
            writeSendParam (params [j], reader);
        reader.skip (24);

        readMaterial (tmpChannel, reader);
        reader.skip (12);
        for (var j = 0; j < blockFg.count; j++)
            writeSendParam (params [muteGroups.count + j], reader);
        reader.skip (24);
        for (var j = 0; j < blockStereo.count; j++)
            writeSendParam (params [muteGroups.count + blockFg.count + j], reader);

        // Re-seeking from the record base discards whatever the reads inside the record consumed,
        // keeping the 300-byte stride.
        reader.seek (blockBase += 300); }

    reader.skip (1200);
    reader.skip (96);

    blockBase = reader.position ();

    // Mix records start with the fader, skip 64 bytes, then hold matrix sends, which go into sends
    // from index 0.
    for (var i = 0; i < muteGroups.count; i++) {
        var tmpChannel = channels [muteGroups.offset + i];
        var params = tmpChannel.mixer.sends;

        setFloatValue (tmpChannel.mixer.fader, reader.readInt ());
        reader.skip (64);
        for (var j = 0; j < blockStereo.count; j++)
            writeSendParam (params [j], reader);

        reader.seek (blockBase += 300); }

    reader.skip (1200);

    blockBase = reader.position ();

    var tmpChannel = channels [((SqConfig) device.model).mainBus.offset];
    var params = tmpChannel.mixer.sends;

    setFloatValue (tmpChannel.mixer.fader, reader.readInt ());
    reader.skip (64);
    for (var j = 0; j < blockStereo.count; j++)
        writeSendParam (params [j], reader);

    // The main record takes 900 bytes, three times the usual 300-byte stride.
    reader.seek (blockBase += 900);

    blockBase = reader.position ();

    // Only the fader at the start of each 300-byte FX send record is used.
    for (var i = 0; i < blockFg.count; i++) {
        var channel = channels [blockFg.offset + i];
        var tval = reader.readInt ();
        setFloatValue (channel.mixer.fader, tval);
        reader.seek (blockBase += 300); }

    reader.skip (1200);
    blockBase = reader.position ();

    // Matrix records are read the same way, one fader per 300-byte stride.
    for (var i = 0; i < blockStereo.count; i++) {
        var channel = channels [blockStereo.offset + i];
        var tval = reader.readInt ();
        setFloatValue (channel.mixer.fader, tval);
        reader.seek (blockBase += 300); }

    if (!matchesMarker (0x06)) return;

    // An empty patch list skips the whole 1890-byte block. A non-empty list is read as 59 sources,
    // then 128 targets, then 128 routed entries at indexes 0, 59 and 187, so it must hold at least
    // 315 entries.
    if (device.strips.isEmpty())
        reader.skip (315 * 6);
    else {
        // Entries are read in device.strips order, 6 bytes each, to match the 315 × 6 skip taken
        // for an empty list.
        for (var i = 0; i < 59; i++) // tmpSources
            writeFlags (device.strips.get (i));
        for (var i = 0; i < 128; i++) // tmpTargets
            writeFlags (device.strips.get (59 + i));
        for (var i = 0; i < 128; i++) // tmpRouted
            writeFlags (device.strips.get (187 + i)); }

    reader.skip (4);

    RoutingMatrix st;
    // Without a routing grid, the port block of 0x95c bytes is skipped whole.
    if ((st = (RoutingMatrix) device.grid) == null)
        reader.skip (0x95c);
    else {
        // Row 26 is split by position: the last four cells form two pairs, and the rest fill up to
        // 16 slots. With 14 cells, inLeft holds 10, pad is 6, and 24 padding bytes are skipped.
        var tmpBuses = st.ports.findRow (26).cells;
        var inLeft = tmpBuses.subList (0, tmpBuses.size() - 4);
        var inRight = tmpBuses.subList (tmpBuses.size() - 4, tmpBuses.size() - 2);
        var outMixLeft = tmpBuses.subList (tmpBuses.size() - 2, tmpBuses.size());
        var pad = 16 - inLeft.size();

        for (var label : inLeft)
            writeLabel (label);
        reader.skip (pad << 2);
        reader.skip (64);

        for (var label : inRight)
            writeLabel (label);
        reader.skip (24);

        for (var label : outMixLeft)
            writeLabel (label);
        reader.skip (88);

        // Rows 37, 28, 29 and 30 are written in full, each cell consuming one 6-byte port entry,
        // with fixed gaps between some rows.
        tmpBuses = st.ports.findRow (37).cells;

        for (var label : tmpBuses)
            writeLabel (label);
        reader.skip (16);

        tmpBuses = st.ports.findRow (28).cells;

        for (var label : tmpBuses)
            writeLabel (label);
        tmpBuses = st.ports.findRow (29).cells;

        for (var label : tmpBuses)
            writeLabel (label);
        reader.skip (64);

        tmpBuses = st.ports.findRow (30).cells;

        for (var label : tmpBuses)
            writeLabel (label); }

    if (device.effects != null) {
        // Each module takes 10 bytes: two ints whose low bytes are kept, then 2 skipped bytes. The
        // first int goes to sourceSelect, the second to targetSelect.
        for (SendStrip block2 : (SendStrip []) device.effects.modules) {
            var onoff2 = reader.readInt () & 0xff;
            var texp2 = reader.readInt () & 0xff;
            reader.skip (2);
            block2.targetSelect.setValue (texp2, null);
            block2.sourceSelect.setValue (onoff2, null); } }

    reader.skip (60);

    // Both ints are read only to advance the position.
    reader.readInt ();
    reader.readInt ();
    reader.skip (4);
    reader.skip (10);

    // The signal generator's amplitude and frequency are stored as raw ints through setFloatValue,
    // followed by its enable flag and waveform byte.
    setFloatValue (paflModule.signalGenerator.amplitude, reader.readInt ());
    setFloatValue (paflModule.signalGenerator.frequency, reader.readInt ());

    setBooleanValue (paflModule.signalGenerator.enabled, reader.readByte ());
    setIntValue (paflModule.signalGenerator.waveform, reader.readByte ());
    reader.skip (6); // padding

    // The PFL trim, AFL trim, talkback and dim levels are four ints, with 2 padding bytes before
    // the dim level.
    setFloatValue (paflModule.pflTrim, reader.readInt ());
    setFloatValue (paflModule.aflTrim, reader.readInt ());
    setFloatValue (paflModule.talkbackLevel, reader.readInt ());

    reader.skip (2); // padding
    setFloatValue (paflModule.dimLevel, reader.readInt ());

    // one bit per flag
    var tmpval = (int) reader.readByte ();
    // Bit 0x01 is not used. For 0x22, only the autoSolo (0x02) and exclusive (0x20) masks give
    // nonzero values; every other flag gets 0.
    setBooleanValue (paflModule.autoSolo, tmpval & 0x02);
    setBooleanValue (paflModule.inputPfl, tmpval & 0x04);
    setBooleanValue (paflModule.mixPfl, tmpval & 0x08);
    setBooleanValue (paflModule.fxPfl, tmpval & 0x10);
    setBooleanValue (paflModule.exclusive, tmpval & 0x20);
    setBooleanValue (paflModule.dimOnSolo, tmpval & 0x40);
    setBooleanValue (paflModule.monoSolo, tmpval & 0x80);

    setBooleanValue (paflModule.muteOnSolo, reader.readByte ());

    if (!matchesMarker (0x0a)) return;

    // Each table entry takes 10 bytes. The low byte of an int is the gain, one signed byte is the
    // type, and one byte is combined with the gain. With gain 0x12 and pad 0x34, the stored value
    // is 0x1234.
    var paflTable = device.timer.find (PaflTable.class);
    if (paflTable != null)
        for (var tmpEntry : paflTable.entries) {
            var gain = reader.readInt () & 0xff;
            int modelId = reader.readByte ();
            var pad = reader.readByte () & 0xff;
            tmpEntry.type.setValue (modelId, null);
            tmpEntry.value.setValue ((gain << 8) | pad, null);
            reader.skip (4); } // padding

    if (!matchesMarker (0x0c)) return;

    // ExtraState.read is given this writer and consumes the 0x0c section itself.
    if (extraBlock != null)
        extraBlock.read (this);

    if (!matchesMarker (0x0d)) return;

    if (device.effects != null) {
        // Effect records are 154 bytes apart from the section start. Seeking before each one means
        // readBlock's own length cannot misplace the next record.
        var tmpInt = reader.position ();
        var tmpArray = device.effects.modules;

        for (var i = 0; i < tmpArray.length; i++) {
            reader.seek (tmpInt + (i * 154));
            writeSendStrip ((SendStrip) tmpArray [i]); }

        // The skip counts from where the last record's reads stopped, not from a 154-byte
        // boundary.
        reader.skip (0x50a);

        var tmpGain = ((SendBank) device.effects).mixParameter;
        // The int is converted straight to float and stored without setFloatValue.
        tmpGain.setValue ((float) reader.readInt (), null); }

    if (!matchesMarker (0x0e)) return;

    // automix
    var tmpLong1 = reader.readLong ();
    // Bit i of tmpLong1 marks that channel i has a source, and bit i of tmpLong2 is its enabled
    // flag.
    var tmpLong2 = reader.readLong ();
    // 48 ints for weights, then 2 unused ints, then 48 bytes for source indexes, then the preset,
    // two mixer enables and the auto mode byte.
    var tmpValues = new int [48];

    for (var i = 0; i < tmpValues.length; i++)
        tmpValues [i] = reader.readInt ();

    reader.readInt ();
    reader.readInt ();

    var tmpWeights = new int [48];

    for (var i = 0; i < tmpWeights.length; i++)
        tmpWeights [i] = reader.readByte ();

    int tmpPreset = reader.readByte ();
    var tmpMixer1 = reader.readByte ();
    var tmpMixer2 = reader.readByte ();
    var tmpAuto = reader.readByte ();

    // The automix block is consumed even when no AmmMixers exists, so the position stays right for
    // the reads that follow.
    var amm = device.outbox.getChildOf (SettingKeys.automixKey);

    if (amm instanceof AmmMixers) {
        var tmpMix = (AmmMixers) amm;
        tmpMix.preset.setValue (tmpPreset, null);
        var users = tmpMix.children ();
        // The first two children are taken to be the two mixers and receive the two enable bytes.
        setBooleanValue (((ParamAccess) users.get (0)).getAdapter (Params.enabled), tmpMixer1);
        setBooleanValue (((ParamAccess) users.get (1)).getAdapter (Params.enabled), tmpMixer2);

        var tmpMaps = tmpMix.getChannels ();
        // tmpValues and tmpWeights hold 48 entries, so at most 48 channels can be filled from
        // them.
        for (var i = 0; i < tmpMaps.size(); i++) {
            var tmpMap = (ChannelControl) tmpMaps.get (i);
            tmpMap.getAdapter (Params.enabled).setValue ((tmpLong2 & (1L << i)) != 0, null);
            var au = 0;
            // A cleared source bit stores 0. A set bit stores the weight plus 1; for example, bit
            // 3 set with tmpWeights[3] = 2 stores 3.
            if ((tmpLong1 & (1L << i)) != 0) au = tmpWeights [i] + 1;
            setIntValue (tmpMap.getAdapter (Params.AmmParams.ammSource), au);

            setFloatValue (tmpMap.getAdapter (Params.AmmParams.ammWeight), tmpValues [i]);
        }

        setBooleanValue (tmpMix.autoMode, tmpAuto); }

    // The RTA block is read only when device.rta is a PaflChannel: 609 bytes are skipped, then the
    // enabled flag, tap and source are read.
    if (device.rta != null && device.rta instanceof PaflChannel) {
        reader.skip (609);
        var tmpBool = reader.readBoolean ();
        int tmpByte1 = reader.readByte ();
        int tmpByte2 = reader.readByte ();
        var mobile = (PaflChannel) device.rta;
        mobile.enabled.setValue (tmpBool, null);
        mobile.sourceTap.setValue (tmpByte1, null);
        mobile.sourceSelect.setValue (tmpByte2, null); } }

/**
 * Each port entry is 6 bytes: an int level, an on/off byte, and an unused byte. The values go to
 * RoutingMatrix.setPortValue.
 */
private void writeLabel (Bounds slot) {
    var level = reader.readInt ();
    var onoff = reader.readByte () & 0xff;
    reader.readByte (); // skip
    RoutingMatrix.setPortValue (slot, onoff, level); }

/**
 * Reads one effect block at the current position. An index out of range, or no effects, reads
 * nothing and leaves the position unchanged.
 */
public final void writeEntry (int id) {
    if (device.effects == null) return;
    var tmpArray = device.effects.modules;
    if (id >= 0 && id < tmpArray.length)
        readBlock ((EffectBase) tmpArray [id]); }

/**
 * Reads a send strip's record as any effect's block is read ({@link #readBlock(EffectBase)}):
 * nothing declares a layout of its own.
 */
private void writeSendStrip (SendStrip strip) {
    readBlock (strip); }

/**
 * Each patch entry is 6 bytes: the gain int, then the phantom flag and the phantom state flag.
 */
private void writeFlags (PreampSettings params) {
    setFloatValue (params.gain, reader.readInt ());
    params.phantom.setValue (reader.readBoolean (), null);
    params.getPhantomState ().setValue (reader.readBoolean (), null); }

/**
 * Each 300-byte record holds group sends, which go into sends at mixBus.count + j. Mix sends
 * follow at j, and FX sends at mixBus.count + groupBus.count + j, each set separated by fixed
 * gaps.
 */
private void writeRange (BusRouteConfig block) {
    var blockRacks = ((SqConfig) device.model).groupBus;
    var blockMute = ((SqConfig) device.model).mixBus;
    var blockFg = ((SqConfig) device.model).fxSendBus;
    var blockBase = reader.position ();

    for (var i = 0; i < block.count; i++) {
        var tmpChannel = channels [block.offset + i];
        var params = tmpChannel.mixer.sends;

        for (var j = 0; j < blockRacks.count; j++)
            writeSendParam (params [blockMute.count + j], reader);

        reader.skip (24);
        for (var j = 0; j < blockMute.count; j++)
            writeSendParam (params [j], reader);

        reader.skip (24);

        readMaterial (tmpChannel, reader);
        reader.skip (12);
        var tmpBlock2 = blockMute.count + blockRacks.count;
        for (var j = 0; j < blockFg.count; j++)
            writeSendParam (params [tmpBlock2 + j], reader);

        reader.seek (blockBase += 300); }}

/** Reads block parameters from the data buffer and stores them in the channel. */
public final void readBlock (Channel channel) {
    // The gate, compressor, EQ and dynamics parts are reached by seeking to fixed offsets from
    // blockBase (92, 124, 176, 244). After the last seek, reads are sequential, so the block ends
    // where the final read stops.
    var blockBase = reader.position ();
    channel.config.name.setValue (readName (), null);
    reader.skip (10); // skip
    readFlagColor (channel, reader, 0xff00);

    reader.skip (3);

    // input board
    var inp1 = reader.readInt ();
    // The source and its mode go to the channel's first binding. With no bindings, both are read
    // and dropped.
    var inp1mode = reader.readByte () & 0xff;
    var bindings = channel.config.getBindings ();
    if (bindings.length > 0) {
        var binding = bindings [0];
        binding.getEnd ().setValue (inp1mode, null);
        binding.getStart ().setValue (inp1, null); }

    reader.skip (1); // skip
    // These two values go to the insert's return route further down.
    var inp1digital = reader.readInt ();
    var inp1format = reader.readByte () & 0xff;

    reader.skip (1);
    // inp11 and inp12 become the gate and dynamics sidechain sources. A mode of 0 replaces them
    // with the channel's default source.
    var inp11 = reader.readInt ();
    var inp11mode = reader.readByte ();

    reader.skip (1);
    var inp12 = reader.readInt ();
    var inp12mode = reader.readByte ();

    reader.skip (1);
    var inp13 = reader.readInt ();
    var inp13mode = reader.readByte () & 0xff;

    reader.skip (1);
    var inp14 = reader.readInt ();
    var inp14mode = reader.readByte () & 0xff;

    reader.skip (2);
    // The stored byte is inverted before it becomes the insert's enabled state.
    var cardmute = !reader.readBoolean ();

    var inputs = channel.getInserts ();
    if (inputs.length > 0) {
        var input = inputs [0];
        input.insertEnabled.setValue (cardmute, null);
        var cardInputs = input.getRacks ();
        var cardBinding = input.returnRoute;

        // A channel with inserts must have at least one rack; the second rack is optional.
        var binding = cardInputs [0];
        binding.getEnd ().setValue (inp13mode, null);
        binding.getStart ().setValue (inp13, null);

        if (cardInputs.length > 1) {
            binding = cardInputs [1];
            binding.getEnd ().setValue (inp14mode, null);
            binding.getStart ().setValue (inp14, null); }

        cardBinding.getEnd ().setValue (inp1format, null);
        cardBinding.getStart ().setValue (inp1digital, null); }

    // preamp
    reader.skip (10);
    // The preamp values are applied only when the channel has a "preModel" group, but they are
    // always consumed.
    var preampPad = reader.readInt ();

    reader.skip (5);

    var micTrim = reader.readByte () & 0xff;
    var slowView = reader.readByte () & 0xff;

    reader.skip (11);

    var preampModel = reader.readByte () & 0xff;
    var stereoPreamp = reader.readByte () & 0xff;

    var preamp = channel.properties.getGroup ("preModel");
    if (preamp != null) {
        setBooleanValue (preamp.getAdapter (Params.enabled), stereoPreamp);
        setIntValue (preamp.getAdapter (Params.model), preampModel);
        setFloatValue (preamp.getAdapter (Params.level), preampPad);
        setFloatValue (preamp.getAdapter (PreampSection.FINE_PARAM), slowView);
        setIntValue (preamp.getAdapter (PreampSection.TUBE_MODE_PARAM), micTrim); }

    reader.skip (2); // skip

    // filter
    var filterGain = reader.readInt ();
    // The filter type byte is masked to 0 to 255, and only the channel's first filter receives
    // these values.
    var filterValue3 = reader.readByte () & 0xff;
    var filterOn = reader.readBoolean ();

    var filters = channel.preamp;
    if (filters != null && filters.filters.length > 0) {
        var filter = filters.filters [0];
        setFloatValue (filter.gainProperty (), filterGain);
        setIntValue (filter.getFilterType (), filterValue3);
        filter.enabledProperty ().setValue (filterOn, null); }

    // gate
    reader.seek (blockBase + 92);
    // The gate fields start at byte 92 of the block: five ints, then 14 skipped bytes, then the
    // detector filter fields and the enable int.
    var gateOn = reader.readInt ();
    var gateThresh = reader.readInt ();
    var gateRange = reader.readInt ();
    var gateAttack = reader.readInt ();
    var gateRelease = reader.readInt ();

    reader.skip (14); // skip

    var gateDetector = reader.readInt ();
    var gateMode = reader.readByte ();
    var gateHp = reader.readByte ();
    var gateFlag = reader.readInt ();

    var gateData = channel.gate;
    if (gateData != null) {
        setFloatValue (gateData.getLevelProperty (), gateOn);
        setFloatValue (gateData.getThreshold (), gateThresh);
        setFloatValue (gateData.getRange (), gateRange);
        setFloatValue (gateData.getAttack (), gateAttack);
        setFloatValue (gateData.getRelease (), gateRelease);
        setBooleanValue (gateData.getEnabled (), gateFlag);

        var sideDetector = gateData.getSidechain ();
        // Only the first section of the sidechain filter chain is set.
        var gateMax = sideDetector.getFilterChain ().getSections () [0];
        setFloatValue (gateMax.gainProperty (), gateDetector);
        setIntValue (gateMax.getFilterType (), gateMode);
        setBooleanValue (sideDetector.getFilterChain ().getOnProperty (), gateHp);

        // a zero mode falls back to the channel's default source
        if (inp11mode == 0)
            inp11 = channel.routeInfo.defaultSource;
        setIntValue (sideDetector.getSource (), inp11); }

    // Fourteen fields from offset 124 fill four bands of eq1, and a later int sets its enabled
    // state.
    reader.seek (blockBase + 124);

    var comp1 = reader.readInt ();
    var ratio1 = reader.readInt ();
    var knee1 = reader.readByte ();
    var detectionMode1 = reader.readByte ();
    var attack1 = reader.readInt ();
    var release1 = reader.readInt ();
    var hold1 = reader.readByte ();
    reader.readByte (); // skip
    var autoAttack1 = reader.readInt ();
    var autoRelease1 = reader.readInt ();
    var makeup1 = reader.readByte ();
    reader.readByte (); // skip
    var lookAhead1 = reader.readInt ();
    var limit1 = reader.readInt ();
    var mix1 = reader.readByte ();
    var relLink1 = reader.readByte ();

    reader.skip (25); // skip

    var strip1sidechaining = reader.readInt ();

    var compData = channel.eq1;
    if (compData != null) {
        setBooleanValue (compData.getEnabled (), strip1sidechaining);

        var tmpBlock2s = compData.getBands ();
        setRgbaValues (tmpBlock2s [0], comp1, ratio1, knee1, detectionMode1);
        setRgbValues (tmpBlock2s [1], attack1, release1, hold1);
        setRgbValues (tmpBlock2s [2], autoAttack1, autoRelease1, makeup1);
        setRgbaValues (tmpBlock2s [3], lookAhead1, limit1, mix1, relLink1); }

    // Read only to advance past one byte.
    reader.readByte ();

    // equalizer
    reader.seek (blockBase + 176);

    // 28 consecutive ints go to the first 28 bindings, so the list must hold at least that many. A
    // 9-byte gap comes before the enable int.
    var tmpBlock = channel.getEq2 ();
    if (tmpBlock != null) {
        var bands = tmpBlock.getBindings ();
        for (var j = 0; j < 28; j++) {
            var pgain = reader.readInt ();
            setFloatValue ((FloatParam) bands.get (j), pgain); }

        reader.skip (9); // skip
        setBooleanValue (tmpBlock.getEnabled (), reader.readInt ()); }

    // dynamics
    reader.seek (blockBase + 244);

    // The dynamics fields start at byte 244.
    var threshold2 = reader.readInt ();
    var attack2 = reader.readInt ();
    var release2 = reader.readInt ();
    var hold2 = reader.readInt ();
    var scLow2 = reader.readInt ();
    var scHigh2 = reader.readInt ();
    var outGain2 = reader.readInt ();
    var knee2 = reader.readInt ();
    var scSource2 = reader.readInt ();
    var xoverLow2 = reader.readInt ();
    var xoverHigh2 = reader.readInt ();

    var scOn = reader.readByte ();
    var makeup2 = reader.readByte () & 0xff;
    var ratio2 = reader.readByte ();
    var kneeMode2 = reader.readByte ();
    var autoRelease2 = reader.readByte ();
    var autoAttack2 = reader.readByte ();
    var autoMakeup2 = reader.readInt ();

    reader.skip (18); // skip

    var detGain = reader.readInt ();
    var detType = reader.readByte ();
    var detOn = reader.readByte ();

    var mixBalance = reader.readInt ();
    var mixLevel = reader.readInt ();

    var mixOn = reader.readByte ();
    var mode2 = reader.readByte ();
    var bypass2 = reader.readInt ();

    if (channel.dynamicsMeter != null) {
        var cp = (CompressorModel) channel.dynamicsMeter;

        setIntValue (cp.getMode (), mode2);

        // One stored threshold feeds both the compressor and limiter thresholds. Attack and
        // release each feed three params, and hold feeds two.
        setFloatValue (cp.threshold, threshold2);
        setFloatValue (cp.limitThreshold, threshold2);
        setFloatValue (cp.attack, attack2);
        setFloatValue (cp.limitAttack, attack2);
        setFloatValue (cp.gateAttack, attack2);
        setBooleanValue (cp.knee, knee2);

        setFloatValue (cp.getOutputGain (), outGain2);
        setFloatValue (cp.release, release2);
        setFloatValue (cp.limitRelease, release2);
        setFloatValue (cp.gateRelease, release2);

        setFloatValue (cp.ratio, ratio2);
        setIntValue (cp.kneeMode, kneeMode2);
        setBooleanValue (cp.autoAttack, autoAttack2);
        setBooleanValue (cp.autoRelease, autoRelease2);
        setFloatValue (cp.hold, hold2);
        setFloatValue (cp.gateHold, hold2);
        setFloatValue (cp.makeupGain, makeup2);

        setBooleanValue (cp.autoMakeup, autoMakeup2);
        setBooleanValue (cp.bypass, bypass2);
        setFloatValue (cp.sidechainLow, scLow2);
        setFloatValue (cp.sidechainHigh, scHigh2);
        setFloatValue (cp.crossoverLow, xoverLow2);
        setFloatValue (cp.crossoverHigh, xoverHigh2);
        setIntValue (cp.sidechainSource, scSource2);
        // The same byte sets both sidechain listen and sidechain enabled.
        setBooleanValue (cp.sidechainListen, scOn);
        setBooleanValue (cp.sidechainEnabled, scOn);
        setBooleanValue (cp.parallelGroup.getAdapter (Params.enabled), mixOn);
        setFloatValue (cp.parallelGroup.getAdapter (Params.DynamicsParams.MixParams.level), mixLevel);
        setFloatValue (cp.parallelGroup.getAdapter (Params.DynamicsParams.MixParams.balance), mixBalance);
        var det = cp.detector;
        var gateMax = det.getFilterChain ().getSections () [0];
        setFloatValue (gateMax.gainProperty (), detGain);
        setIntValue (gateMax.getFilterType (), detType);
        setBooleanValue (det.getFilterChain ().getOnProperty (), detOn);

        // a zero mode falls back to the channel's default source
        if (inp12mode == 0)
            inp12 = channel.routeInfo.defaultSource;
        setIntValue (det.getSource (), inp12); }

    // Mic gain and phantom come after the dynamics fields and are applied only when the channel
    // has a mic.
    var micLeft = reader.readInt ();

    var phantomLeft = reader.readBoolean ();
    reader.skip (9); // skip

    // Each 64-bit value is cast to int, keeping its low 32 bits, before it is applied to the
    // coarse and fine delay.
    var stereoWidth = (int) reader.readLong ();
    var rightInverted = (int) reader.readLong ();

    var opt1A = reader.readInt ();
    reader.skip (4); // skip

    var opt1B = reader.readByte ();
    reader.skip (1); // skip

    // Called for every channel, with the toggle on when the byte is nonzero.
    paflModule.signalGenerator.setSourceToggle (channel, opt1B != 0);

    // opt20 packs flags: 0x01 is the slot switch, 0x04 the link flag, and the bit tested with
    // BitUtils.isSet(opt20, 1) sets the mixer on state in inverted form.
    var opt20 = reader.readInt ();

    // The entry is chosen by the channel's route index, so entries must cover every channel index.
    if (extraBlock != null)
        setBooleanValue (extraBlock.entries.get (channel.routeInfo.index).linked, (opt20 & 0x4));

    if (channel.mic != null) {
        channel.mic.phantom.setValue (phantomLeft, null);
        setFloatValue (channel.mic.gain, micLeft); }

    channel.mixer.onParam.setValue (!BitUtils.isSet (opt20, 1), null);
    if (channel.preamp instanceof DefaultSlot slot) {
        setFloatValue (slot.level, opt1A);
        setBooleanValue (slot.slotSwitch, (opt20 & 0x01)); }

    // set the delays
    var dt = channel.insertDynamics;
    if (dt != null) {
        ParamUtil.apply (stereoWidth, dt.coarse);
        ParamUtil.apply (rightInverted, dt.fine); }

    // The trailing int is read only so the reader stops at the end of the block.
    reader.readInt ();
}
}
