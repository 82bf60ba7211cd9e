package lorviDex.channels2;

import lorviDex.components.NamedComponent;
import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer9.IndexLayout;
import lorviDex.inserts.InsertEffect;
import lorviDex.offsetmap.NullOffsetMap;
import lorviDex.format.Formatter2;
import lorviDex.records.DataRecord;
import lorviDex.info.DelayInfo;
import lorviDex.records.InfoRecord;
import lorviDex.hd.AuxInfo;
import lorviDex.info.SideChainInfo;
import lorviDex.records.MeterRecord;
import lorviDex.sources.ChannelSource;
import lorviDex.patch.FxManager;
import lorviDex.patch.TapTempo;
import lorviDex.settings.SettingsBase;
import lorviDex.messages.OpcodePacketSender;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.params2.DynamicsSettings;
import lorviDex.params2.EqSettings;
import lorviDex.layouts2.ProfileHolder;
import lorviDex.service2.ServiceKey;
import lorviDex.sizing.ChannelSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds processor names from fixed label fragments and caches one ProcessorHost per distinct
 * name. A name maps to exactly one host, so any two callers that build the same string share the
 * same host and id.
 */
@ServiceKey(value = "ahObj")
public abstract class LocalizedStrings<T extends ChannelLayout> {
    /**
     * Ids handed out start one above this value, so the first registered processor gets 101.
     */
    public static final int DEFAULT_BASE_ID = 100;

    protected final Map<String, ProcessorHost> processors;
    protected final T channelLayout;
    private int nextId;

    public static final String INPUT_CHANNEL = "Input Channel ";
    private static final String MONO_FX_SEND_CHANNEL = "Mono FX Send Channel ";
    private static final String STEREO_FX_SEND_CHANNEL = "Stereo FX Send Channel ";
    private static final String MONO_GROUP_CHANNEL = "Mono Group Channel ";
    private static final String STEREO_GROUP_CHANNEL = "Stereo Group Channel ";
    protected static final String MIX_CHANNEL = "Mix Channel ";
    protected static final String MONO_AUX_CHANNEL = "Mono Aux Channel ";
    private static final String STEREO_AUX_CHANNEL = "Stereo Aux Channel ";
    private static final String MONO_MATRIX_CHANNEL = "Mono Matrix Channel ";
    private static final String STEREO_MATRIX_CHANNEL = "Stereo Matrix Channel ";
    private static final String MAIN_CHANNEL = "Main Channel ";
    private static final String FX_RETURN = "FX Return ";
    private static final String MONITOR_CHANNEL = "Monitor Channel ";

    private static final String LEFT_SUFFIX = " Left";

    public static final String INTERMEDIATE_SUFFIX = " - Intermediate";
    protected static final String COMPRESSOR = "Compressor, ";
    private static final String PARAMETRIC_EQ = "Parametric EQ, ";
    private static final String GRAPHIC_EQ = "Graphic EQ, ";
    private static final String DIGITAL_ATTENUATOR = "Digital Attenuator, ";
    protected static final String FX_MANAGER = "FX Manager ";
    private static final String METERING_SOURCES = "Metering Sources";
    protected static final String CHANNEL_MAPPER = "Channel Mapper";
    protected static final String NAME_COLOUR_MANAGER = "Name Colour Manager";
    private static final String INPUT_MIXER = "Input Mixer";
    private static final String MIX_MIXER = "Mix Mixer";
    private static final String DCA_LEVELS = "DCA Levels and Mutes";
    public static final String HIGHPASS_FILTER = "Highpass Filter ";

    public static final String LOWPASS_FILTER = "Lowpass Filter ";
    public static final String GATE = "Gate, ";
    public static final String SCF_GATE = "SCF Gate, ";

    private static final String INSERT = "Insert";
    public static final String DELAY = "Delay, ";

    public LocalizedStrings(T channelLayout) {
        // Ids are assigned in registration order. The id a name receives therefore depends on
        // which lookups ran first, not on the name itself.
        nextId = DEFAULT_BASE_ID + 1;
        processors = new HashMap<String, ProcessorHost>();
        this.channelLayout = channelLayout;
    }

    public final List<ProcessorHost> getProcessors() {
        // Returns a snapshot copy in HashMap iteration order, which is unspecified. Changes to the
        // list do not affect the registry.
        return new ArrayList<ProcessorHost>(processors.values());
    }

    /**
     * Linear scan over all entries. Returns null when no registered processor has this id.
     */
    private String findNameById(int id) {
        for (Map.Entry<String, ProcessorHost> entry : processors.entrySet())
            if (entry.getValue().getId() == id)
                return entry.getKey();

        return null;
    }

    public IndexLayout getIndexLayout() {
        return null;
    }

    private ProfileHolder signalGeneratorManager() {
        return new ProfileHolder(processorNamed("Signal Generator Manager"));
    }

    public abstract MeterRecord createSourceInfo(BusRouteConfig channel, int bus, int connector);

    public abstract DataRecord createDataRecord(BusRouteConfig channel, int bus, int connector);

    public abstract DataRecord createFxDataRecord(BusRouteConfig channel, int bus, int connector);

    public final SideChainInfo graphicEq(BusRouteConfig channel, int bus, int connector) {
        SideChainInfo side = createSideChain();
        // The graphic EQ shares the mix-channel numbering used by the delays and inserts of mix
        // buses.
        String name = mixChannelName(GRAPHIC_EQ, channel, bus);
        ProcessorHost eq = processorNamed(name, connector);
        side.setSource(eq);
        return side;
    }

    protected abstract SideChainInfo createSideChain();

    public abstract InfoRecord createParam(BusRouteConfig channel, int bus, int connector);

    public abstract <X extends ProcessorHost> X createEq(BusRouteConfig channel, int bus, int connector);

    public abstract <X extends ProcessorHost> X createDynamics(BusRouteConfig channel, int bus, int connector);

    public abstract <X extends ProcessorHost> X createFilter(BusRouteConfig channel, int bus, int connector);

    /** The gate processor of a channel, with its meter, as {@link #createFilter} gives it. */
    public final <X extends ProcessorHost> X getGate(BusRouteConfig channel, int bus, int connector) {
        return createFilter(channel, bus, connector);
    }

    public abstract <X extends ProcessorHost> AuxInfo createGate(BusRouteConfig channel, int bus, int connector);

    public static String scfGateName(int index) {
        // Example: index 0 gives "SCF Gate, Input Channel 01 - Intermediate".
        return buildName(SCF_GATE, INPUT_CHANNEL, index, INTERMEDIATE_SUFFIX);
    }

    public abstract SettingsBase createSettings();

    public abstract ChannelSource createSource(BusRouteConfig channel, int bus, int connector);

    public ChannelSource getSource(int id) {
        return null;
    }

    // The lookups of the channel builders that address processor parameters by path (gq and
    // tap): each gives the addresses (ProcessorAddresses) of the processor that the matching
    // create method of the console gives for the channel, or null when the console has none.

    /** The fader, mute and sends of the channel: those of the processor its source is bound to. */
    public final lorviDex.hf.ChannelSource getSource(BusRouteConfig channel, int bus, int connector) {
        Object source = createSource(channel, bus, connector);
        return source instanceof ProcessorHost ? ProcessorAddresses.of((ProcessorHost) source) : null;
    }

    /** The input stage of the channel: the processor of {@link #createDataRecord}. */
    public final lorviDex.descriptor.DataRecord getPreamp(BusRouteConfig channel, int bus, int connector) {
        return ProcessorAddresses.of(createDataRecord(channel, bus, connector));
    }

    /** The output stage of the channel: the processor of {@link #createFxDataRecord}. */
    public final lorviDex.descriptor.DataRecord getOutput(BusRouteConfig channel, int bus, int connector) {
        return ProcessorAddresses.of(createFxDataRecord(channel, bus, connector));
    }

    /**
     * The parametric EQ of the channel: the EQ processor of {@link #createSourceInfo}; an FX
     * return's (which the factories leave out there) is {@link #fxReturnEq}.
     */
    public final lorviDex.descriptor.EqDescriptor getFilter(BusRouteConfig channel, int bus, int connector) {
        if (channel == channelLayout.fxReturnBus) return ProcessorAddresses.of(fxReturnEq(bus, connector));
        return ProcessorAddresses.of(createSourceInfo(channel, bus, connector));
    }

    /** The graphic EQ of the channel, under the mix-channel numbering {@link #graphicEq} uses. */
    public final lorviDex.hd.SideChainInfo getSideChain(BusRouteConfig channel, int bus, int connector) {
        return ProcessorAddresses.of(processorNamed(mixChannelName(GRAPHIC_EQ, channel, bus), connector));
    }

    /**
     * The compressor of the channel: the processor of {@link #createEq}, with the processor of
     * {@link #createDynamics} as its sidechain filter where that is one.
     */
    public final lorviDex.hd.CompressorInfo getDynamics(BusRouteConfig channel, int bus, int connector) {
        ProcessorHost compressor = createEq(channel, bus, connector);
        ProcessorHost sidechain = createDynamics(channel, bus, connector);
        return ProcessorAddresses.compressor(compressor, sidechain instanceof AuxInfo ? (AuxInfo) sidechain : null);
    }

    /** The delay processors of the channel, as {@link #delay} gives them. */
    public final DelayInfo getDelay(BusRouteConfig channel, int bus, int connector) {
        return delay(channel, bus, connector);
    }

    public ProcessorHost inputMixer() {
        return processorNamed(INPUT_MIXER);
    }

    protected ProcessorHost mixMixer() {
        return processorNamed(MIX_MIXER);
    }

    private ChannelSource monitorMixer(int bus) {
        return new NullOffsetMap(processorNamed("Monitor Mixer"), bus);
    }

    public ChannelSize nameColour(BusRouteConfig channel, int connector) {
        // The type prefix is glued to the manager label with no separator. For example, input
        // channels resolve to "Input Channel Name Colour Manager". A channel type that typeName
        // does not recognise throws here.
        ProcessorHost ahObj = processorNamed(typeName(channel) + NAME_COLOUR_MANAGER);
        return new ChannelSize(channelLayout, ahObj, channel, connector);
    }

    /**
     * The sink of FX manager {@code index} (zero-based), which the factories wrap in their
     * senders: the FX manager {@link #fxManager} gives.
     */
    public lorviDex.channels.ChannelSink createSource(int index) {
        return fxManager(index);
    }

    /** The console's channel mapper: the processor registered under {@value #CHANNEL_MAPPER}. */
    public ProcessorHost createChannelMapper() {
        return processorNamed(CHANNEL_MAPPER);
    }

    /** The channel mapper, as {@link #createChannelMapper()}, for the hosts that route by it. */
    public final ProcessorHost getDefault() {
        return createChannelMapper();
    }

    /** The index layout of the automatic mic mixer, as {@link #getIndexLayout()}. */
    public final IndexLayout getLocale() {
        return getIndexLayout();
    }

    /** The processor presets are written through: the library file manager, as {@link #getNode()}. */
    public final ProcessorHost getOutput() {
        return libraryFileManager();
    }

    /** The channel source of a position, as {@link #createSource(BusRouteConfig, int, int)}. */
    public final ChannelSource getChannel(BusRouteConfig channel, int bus, int connector) {
        return createSource(channel, bus, connector);
    }

    public ProcessorHost libraryFileManager() {
        return processorNamed("Library File Manager");
    }

    public TapTempo fxTapTempo() {
        return new TapTempo(processorNamed("FX Global Tap Tempo"));
    }

    public FxManager fxManager(int fx) {
        // fx is zero-based and the name is one-based: fx 0 gives "FX Manager 01".
        return new FxManager(processorNamed(FX_MANAGER + Formatter2.padTwo(fx + 1)));
    }

    public OpcodePacketSender opcodeSender(int index) {
        return null;
    }

    /** The processor the presets are read from: the library file manager. */
    public final ProcessorHost getNode() {
        return libraryFileManager();
    }

    /**
     * The sender that uploads a preset to the given FX slot: the slot's FX manager as
     * {@link #createSource(int)} gives it (a message4.SysexMessageSender on the consoles that
     * upload presets, where presets2.PresetManager casts it).
     */
    public final lorviDex.channels.ChannelSink getProcessor(int slot) {
        return createSource(slot);
    }

    public DynamicsSettings dynamics(BusRouteConfig bus, int connector, int faderType) {
        return null;
    }

    public EqSettings eq(BusRouteConfig bus, int connector, int fader) {
        return null;
    }

    public final ProcessorHost digitalAttenuator(int channel, int connector) {
        // The suffix is null, so no trailing space or " Left" is appended here. This string
        // differs from the one digitalAttenuatorFor builds for the mono input channel.
        String name = buildName("Digital Attenuator ", INPUT_CHANNEL, channel, null);
        return processorNamed(name, connector);
    }

    /**
     * The digital attenuator of an FX return, named as that of an input channel
     * ({@link #digitalAttenuator}) with the FX return in place of the input channel.
     */
    public final ProcessorHost createChannelGroup(int fxReturn, int connector) {
        String name = buildName("Digital Attenuator ", FX_RETURN, fxReturn, null);
        return processorNamed(name, connector);
    }

    public final ProcessorHost digitalAttenuatorFor(BusRouteConfig channel, int index, int connector) {
        String name = DIGITAL_ATTENUATOR + channelName(channel, index);
        return processorNamed(name, connector);
    }

    private ProcessorHost remoteAnalogueInput(int index) {
        return processorNamed("Remote Dsnake Analogue Input, Number " + Formatter2.padTwo(index + 1));
    }

    private ProcessorHost surfaceAnalogueInput(int index) {
        return processorNamed("Surface Analogue Input, Number " + Formatter2.padTwo(index + 1));
    }

    private InsertEffect insert(BusRouteConfig channel, int bus, int faderType, int slot) {
        String name = INSERT + ", ";
        // The kind codes are compared as raw numbers: 0 is handled as input and 4–7 as mix buses.
        // Any other kind yields null.
        if (channel.type == 0) {
            // The slot is zero-based and the label is one-based; for example, slot 1 gives "Insert
            // 2, ".
            String string = INSERT + " " + (slot + 1) + ", ";
            // For input inserts, the bus value is used both as the channel number and as the
            // connector.
            ProcessorHost insert = processorNamed(buildName(string, INPUT_CHANNEL, bus, INTERMEDIATE_SUFFIX), bus);
            return (InsertEffect) createMixerState().bind(insert);
        }

        if (channel.type == 4 || channel.type == 5 || channel.type == 6 || channel.type == 7) {
            // For mix buses the connector is faderType, not bus.
            ProcessorHost insert = processorNamed(mixChannelName(name, channel, bus), faderType);
            return (InsertEffect) createMixerState().bind(insert);
        }
        return null;
    }

    /**
     * A new insert of a console object, before it is bound to the object: a plain insert, unless
     * the console gives its own map of the insert's addresses.
     */
    public lorviDex.processor.MixerState createMixerState() {
        return new lorviDex.processor.MixerState();
    }

    /**
     * The map of the addresses of an FX unit, bound to the unit's object. The generic factory
     * gives no map of FX addresses, so a console without its own has none (null), as with
     * {@link #getIndexLayout()}.
     */
    public <X extends lorviDex.source.SourceInfo> X createChannelMapping(int fx) {
        return null;
    }

    /** The digital attenuator of an FX return channel, named as the channel. */
    public final ProcessorHost fxSends(int returnNumber, int connector) {
        return digitalAttenuatorFor(channelLayout.fxReturnBus, returnNumber, connector);
    }

    public DelayInfo delay(BusRouteConfig channel, int bus, int connector) {
        DelayInfo delays = new DelayInfo();
        if (channel.type == 0) {
            delays.addProcessor(processorNamed(buildName(DELAY, INPUT_CHANNEL, bus, null), bus));
            return delays;
        }

        if (channel.type == 1) {
            delays.addProcessor(processorNamed(
                    buildName(DELAY, INPUT_CHANNEL, channelLayout.inputBus.count + (bus << 1), null), bus));
            return delays;
        }

        if (channel.type == 4 || channel.type == 5 || channel.type == 6 || channel.type == 7) {
            String name = mixChannelName(DELAY, channel, bus);
            delays.addProcessor(processorNamed(name, connector));
            return delays;
        }

        if (channel.type == 2) {
            String string = channel.stereo ? STEREO_FX_SEND_CHANNEL : MONO_FX_SEND_CHANNEL;
            delays.addProcessor(processorNamed(buildName(DELAY, string, bus, null), connector));
            return delays;
        }

        // Kinds not handled above, such as 3, return null rather than an empty DelayInfo.
        return null;
    }

    public final ProcessorHost auxAttenuator(int faderType, boolean stereo, int auxNumber) {
        String string = stereo ? STEREO_AUX_CHANNEL : MONO_AUX_CHANNEL;
        // Stereo pairs are named after their left leg. Mono names end in a single space, so the
        // two forms must match the registered names exactly.
        String name = buildName(DIGITAL_ATTENUATOR, string, faderType, stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, auxNumber);
    }

    public final ProcessorHost matrixAttenuator(int faderType, boolean stereo, int matrixNumber) {
        String string = stereo ? STEREO_MATRIX_CHANNEL : MONO_MATRIX_CHANNEL;
        String name = buildName(DIGITAL_ATTENUATOR, string, faderType, stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, matrixNumber);
    }

    /**
     * The digital attenuator of a group channel, named as those of the aux and matrix channels:
     * stereo groups after their left leg, mono names ending in a space.
     */
    public final ProcessorHost groupAttenuator(int faderType, boolean stereo, int groupNumber) {
        String string = stereo ? STEREO_GROUP_CHANNEL : MONO_GROUP_CHANNEL;
        String name = buildName(DIGITAL_ATTENUATOR, string, faderType, stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, groupNumber);
    }

    public final ProcessorHost mainAttenuator(int bus, int fader, BusRouteConfig mainType) {
        // Main channels share one numbering across primary, secondary and other mains;
        // channelIndex resolves the offset.
        int index = channelIndex(bus, mainType);

        String name = buildName(DIGITAL_ATTENUATOR, MAIN_CHANNEL, index, mainType.stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, fader);
    }

    private ProcessorHost dcaLevels() {
        return processorNamed(DCA_LEVELS);
    }

    protected ProcessorHost fxSendMixer(int channel, int bus) {
        return processorNamed("FX Send Mixer " + Formatter2.padTwo(channel + 1), bus);
    }

    protected ProcessorHost fxReturnMixer(int fxIndex, int bus) {
        return processorNamed("FX Return Mixer " + Formatter2.padTwo(fxIndex + 1), bus);
    }

    public final ProcessorHost compressor(int channel, int bus, String suffix) {
        return processorNamed(buildName(COMPRESSOR, INPUT_CHANNEL, channel, suffix), bus);
    }

    public ProcessorHost groupCompressor(int i, boolean stereo, int bus) {
        String string = stereo ? STEREO_GROUP_CHANNEL : MONO_GROUP_CHANNEL;
        String name = buildName(COMPRESSOR, string, i, stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, bus);
    }

    public ProcessorHost matrixCompressor(int matrixNumber, boolean stereo, int bus) {
        String string = stereo ? STEREO_MATRIX_CHANNEL : MONO_MATRIX_CHANNEL;
        String name = buildName(COMPRESSOR, string, matrixNumber, stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, bus);
    }

    public ProcessorHost auxCompressor(int auxNumber, boolean stereo, int bus) {
        String string = stereo ? STEREO_AUX_CHANNEL : MONO_AUX_CHANNEL;
        String name = buildName(COMPRESSOR, string, auxNumber, stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, bus);
    }

    public ProcessorHost mainCompressor(int bus, int index, BusRouteConfig main) {
        int routeIndex = channelIndex(bus, main);
        String name = buildName(COMPRESSOR, MAIN_CHANNEL, routeIndex, main.stereo ? LEFT_SUFFIX : " ");
        return processorNamed(name, index);
    }

    // Main channels other than the primary one are numbered after it.
    private int channelIndex(int index, BusRouteConfig driver) {
        if (driver == channelLayout.mainBus)
            return index;

        index += channelLayout.mainBus.totalChannels();
        if (driver == channelLayout.stereoMainBus) {
            if (!channelLayout.mainsCombined && channelLayout.stereoMainBus.count == 1)
                index++;

            return index;
        }

        if (channelLayout.stereoMainBus.count > 0)
            index += 2;

        return index;
    }

    protected final ProcessorHost inputEq(int channel, int bus) {
        String name = buildName(PARAMETRIC_EQ, INPUT_CHANNEL, channel, INTERMEDIATE_SUFFIX);
        return processorNamed(name, bus);
    }

    protected final ProcessorHost fxReturnEq(int returnNumber, int bus) {
        String name = buildName(PARAMETRIC_EQ, FX_RETURN, returnNumber, INTERMEDIATE_SUFFIX);
        return processorNamed(name, bus);
    }

    protected final ProcessorHost auxEq(int index, boolean stereo, int bus) {
        // Despite the name auxEq, this uses the group-based numbering: stereo index is doubled and
        // placed after all mono groups.
        String name = mixChannelName(PARAMETRIC_EQ, index, stereo);
        return processorNamed(name, bus);
    }

    protected final ProcessorHost matrixEq(int index, boolean stereo, int bus) {
        // matrixEq uses the aux offsets and groupEq uses the matrix offsets. The resulting strings
        // are what decide which processor is shared.
        String name = auxChannelName(PARAMETRIC_EQ, index, stereo);
        return processorNamed(name, bus);
    }

    protected final ProcessorHost mainEq(int bus, int fader, BusRouteConfig main) {
        String name = mixChannelName(PARAMETRIC_EQ, bus, main);
        return processorNamed(name, fader);
    }

    protected final ProcessorHost groupEq(int bus, boolean stereo, int connector) {
        String string = matrixChannelName(PARAMETRIC_EQ, bus, stereo);
        return processorNamed(string, connector);
    }

    protected String scfCompName() {
        return "SCF Comp, ";
    }

    private ProcessorHost meteringSources() {
        return processorNamed(METERING_SOURCES);
    }

    private ProcessorHost rtaControlManager() {
        return processorNamed("RTA Control Manager");
    }

    public final ProcessorHost processorNamed(String name) {
        // A connector of -1 marks a processor looked up without a connector.
        return processorNamed(name, -1, new NamedComponent());
    }

    public final ProcessorHost processorNamed(String name, int connector) {
        return processorNamed(name, connector, new NamedComponent());
    }

    // Returns the processor already registered under the name, otherwise registers the given one with the next id.
    public final <X extends HostElement> X processorNamed(String name, int connector, X predef) {
        // An existing entry wins. The passed predef and connector are then ignored, and the cast
        // to X is unchecked, so asking for a name under a different host type fails only at the
        // caller's use site.
        ProcessorHost host = processors.get(name);
        if (host != null)
            return (X) host;

        // The id is consumed only when a new host is registered, so repeated lookups do not skip
        // ids.
        predef.initialize(nextId++, name, connector);
        processors.put(name, predef);
        return predef;
    }

    /**
     * As {@link #processorNamed(String, int, HostElement)}: the processor registered under the
     * name, registering the given one for the connector first if there is none.
     */
    public final <X extends HostElement> X register(String name, int connector, X processor) {
        return processorNamed(name, connector, processor);
    }

    protected final <X extends HostElement> X getOrCreate(String name, X processor) {
        return processorNamed(name, -1, processor);
    }

    /**
     * The processor the console's scene list is read through ("Scene Manager Intermediate", as the
     * scene manager uses it); a metering client pokes it before the scene list is reloaded.
     */
    public final ProcessorHost getProcessor() {
        return processorNamed("Scene Manager Intermediate");
    }

    /** The processor registered under the name, registering a plain one first if there is none. */
    @SuppressWarnings("unchecked")
    public final <X extends ProcessorHost> X get(String name) {
        return (X) processorNamed(name);
    }

    /** As {@link #processorNamed(String, int)}, for a processor of a connector. */
    @SuppressWarnings("unchecked")
    public final <X extends ProcessorHost> X lookup(String name, int connector) {
        return (X) processorNamed(name, connector);
    }

    public final String mixChannelName(String name, int index, boolean stereo) {
        if (stereo)
            index = (index << 1) + channelLayout.groupBus.count;

        return buildName(name, MIX_CHANNEL, index, INTERMEDIATE_SUFFIX);
    }

    public final String auxChannelName(String name, int index, boolean stereo) {
        BusRouteConfig channel = stereo ? channelLayout.mix : channelLayout.mixBus;
        int offset = getBaseIndex(channel);
        index = stereo ? offset + (index << 1) : offset + index;
        return buildName(name, MIX_CHANNEL, index, INTERMEDIATE_SUFFIX);
    }

    public final String mixChannelName(String name, BusRouteConfig channel, int bus) {
        int index = getBaseIndex(channel);
        // Stereo buses advance two slots per bus from the base index, and mono buses advance one.
        index = channel.stereo ? index + (bus << 1) : index + bus;
        return buildName(name, MIX_CHANNEL, index, INTERMEDIATE_SUFFIX);
    }

    public final String mixChannelName(String name, int bus, BusRouteConfig rec) {
        // This overload ignores stereo and always advances one slot per bus.
        return buildName(name, MIX_CHANNEL, getBaseIndex(rec) + bus, INTERMEDIATE_SUFFIX);
    }

    public final String matrixChannelName(String name, int index, boolean stereo) {
        BusRouteConfig channel = stereo ? channelLayout.matrix : channelLayout.matrixBus;
        int offset = getBaseIndex(channel);

        index = stereo ? offset + (index << 1) : offset + index;
        return buildName(name, MIX_CHANNEL, index, INTERMEDIATE_SUFFIX);
    }

    protected final int getBusIndex(BusRouteConfig channel, int bus) {
        return channelLayout.getIndexer().offsetInBank(channel, bus);
    }

    private int getBaseIndex(BusRouteConfig rec) {
        return channelLayout.getIndexer().offsetInBank(rec, 0);
    }

    public int getIndexFor(BusRouteConfig rec, int bus) {
        return channelLayout.getIndexer().offsetInBank(rec, bus);
    }

    protected final String channelName(BusRouteConfig channel, int index) {
        // Only the mono input omits the trailing space. Stereo channels get " Left" instead.
        boolean n = channel != channelLayout.inputBus;
        // Kind 6 (mains) is renumbered through channelIndex before formatting.
        if (channel.type == 6)
            index = channelIndex(index, channel);

        return typeName(channel) + Formatter2.padTwo(index + 1) + (channel.stereo ? LEFT_SUFFIX : n ? " " : "");
    }

    public String typeName(BusRouteConfig channel) {
        if (channel == channelLayout.inputBus || channel == channelLayout.auxBus)
            return INPUT_CHANNEL;
        if (channel == channelLayout.groupBus)
            return MONO_GROUP_CHANNEL;
        if (channel == channelLayout.group)
            return STEREO_GROUP_CHANNEL;
        if (channel == channelLayout.fxSendBus)
            return MONO_FX_SEND_CHANNEL;
        if (channel == channelLayout.fxSend)
            return STEREO_FX_SEND_CHANNEL;
        if (channel == channelLayout.fxReturnBus)
            return "FX Return Channel ";
        if (channel == channelLayout.mixBus)
            return MONO_AUX_CHANNEL;
        if (channel == channelLayout.mix)
            return STEREO_AUX_CHANNEL;
        if (channel == channelLayout.matrixBus)
            return MONO_MATRIX_CHANNEL;
        if (channel == channelLayout.matrix)
            return STEREO_MATRIX_CHANNEL;
        if (channel == channelLayout.dcaBus)
            return "DCA Channel ";
        if (channel == channelLayout.monitor)
            return MONITOR_CHANNEL;
        // Mains are matched by kind rather than by identity, so any kind-6 config qualifies.
        if (channel.type == 6)
            return MAIN_CHANNEL;
        // Unrecognised configs fail hard instead of producing a name that would register a new,
        // empty processor.
        throw new RuntimeException("Invalid channel type: " + channel + " " + channel.label);
    }

    public static String buildName(String prefix, String type, int channel, String suffix) {
        // The channel number is zero-based and is shown one-based, padded by Formatter2.padTwo. A
        // null suffix means the suffix is omitted.
        if (suffix == null)
            return prefix + type + Formatter2.padTwo(channel + 1);

        return prefix + type + Formatter2.padTwo(channel + 1) + suffix;
    }
}
