package lorviDex.mixer9;

import lorviDex.channels.ChannelSink;
import lorviDex.compressor.ui.ExpanderIdMap;
import lorviDex.compressor.ui.SidechainIdMap;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.mapping.ChannelMapper;
import lorviDex.host.ProcessorHost;
import lorviDex.offsetmap.FxOffsetMap;
import lorviDex.offsetmap.OffsetMap;
import lorviDex.offsetmap.PrimaryOffsetMap;
import lorviDex.offsetmap.SecondaryOffsetMap;
import lorviDex.processing.BaseProcessor;
import lorviDex.processing.ColourNameManager;
import lorviDex.processing.GainInfoImpl;
import lorviDex.processing.InfoRecordFactory;
import lorviDex.processing.MeterWrapper;
import lorviDex.processing.ProcessorBinding;
import lorviDex.processing.SideChainInfoImpl;
import lorviDex.hd.AuxInfo;
import lorviDex.records.DataRecord;
import lorviDex.records.InfoRecord;
import lorviDex.records.MeterRecord;
import lorviDex.records.ProcessorConfig;
import lorviDex.routing.BusRouteConfig;
import lorviDex.format.Formatter2;

/**
 * Factory for the records, labels and offset maps of one mixer, chosen by route type; most methods
 * return null for route types they do not cover.
 */
public class MixerFactory extends LocalizedStrings<lorviDex.mixer14.ChannelLayout> {
	
/**
 * 
 * @param mixer The channel layout.
 */
public MixerFactory(lorviDex.mixer14.ChannelLayout mixer) { super(mixer);	}

/**  Returns an indexing layout for the mixer. */
@Override
public final IndexLayout getIndexLayout() {
	// The layout reads input counts from the mixer on every call, so its bases follow the mixer as
	// it is at call time.
	IndexLayout layout = new IndexLayout(channelLayout);
	return (IndexLayout)layout.bind(processorNamed("AutoMicMixer"));
}

/** The console's settings entry: the fixed, empty one ({@link lorviDex.channels2.DefaultSettings}), bound to no processor. */
@Override
public lorviDex.settings.SettingsBase createSettings() { return new lorviDex.channels2.DefaultSettings(null); }

@Override
public ChannelSink createSource(int i) {
	// Every sink from the parent is wrapped, so all messages from this factory go through the
	// sysex sender.
	return new lorviDex.message4.SysexMessageSender(super.createSource(i));
}

/**
 * Meter record for the given route type, or <code>null</code> for types without one.
 */
@Override
public final MeterRecord createSourceInfo(BusRouteConfig type, int idSrc, int idGroup) {
	// Route types 1, 2, 3 and 8 and any other value fall through to null, so callers must check
	// the result.
	if (type.type == 0)
		return new MeterRecord(inputEq(idSrc, idGroup));
	if (type.type == 4)
		return new MeterRecord(matrixEq(idSrc, type.stereo, idGroup));
	if (type.type == 5)
		return new MeterRecord(auxEq(idSrc, type.stereo, idGroup));
	if (type.type == 6)
		return new MeterRecord(mainEq(idSrc, idGroup, type));
	if (type.type == 7)
		return new MeterRecord(groupEq(idSrc, type.stereo, idGroup));
	return null;
}

/**
 * Only type 0 routes get a highpass state; every other type gives null.
 */
@Override
public final DataRecord createDataRecord(BusRouteConfig type, int idSrc, int idGroup) {
	if (type.type == 0) {
		// Highpass uses the side-chain id map while lowpass uses the expander id map; swapping
		// them would address the wrong parameters.
		DataRecord state = processorNamed(buildName("Highpass Filter ", "Input Channel ", idSrc, " - Intermediate"), idGroup, new SidechainIdMap());
		return state;
	}
	return null;
}

/**
 * @see #createDataRecord(BusRouteConfig, int, int)
 */
@Override
public final DataRecord createFxDataRecord(BusRouteConfig type, int idSrc, int idGroup) {
	if (type.type == 0) {
		DataRecord state = processorNamed(buildName("Lowpass Filter ", "Input Channel ", idSrc, " - Intermediate"), idGroup, new ExpanderIdMap());
		return state;
	}
	return null;
}

@Override
public lorviDex.sizing.ChannelSize nameColour(BusRouteConfig type, int idSrc) {
	ProcessorHost labels = processorNamed(typeName(type) + "Name Colour Manager");
	return new ColourNameManager(channelLayout, labels, type, idSrc);
}

@Override
public lorviDex.info.SideChainInfo createSideChain() {
	return new SideChainInfoImpl();
}

/**
 * Info record for the given route type, or <code>null</code> for types without one.
 */
@Override
public final InfoRecord createParam(BusRouteConfig type, int idSrc, int idGroup) {
	// Type 3 is covered here but not in createSourceInfo, so a route can have an info record and no
	// meter record.
	if (type.type == 0)
		return (InfoRecord)new InfoRecordFactory().bind(digitalAttenuator(idSrc, idGroup));
	if (type.type == 3)
		return (InfoRecord)new InfoRecordFactory().bind(createChannelGroup(idSrc, idGroup));
	if (type.type == 4)
		return (InfoRecord)new InfoRecordFactory().bind(auxAttenuator(idSrc, type.stereo, idGroup));
	if (type.type == 5)
		return (InfoRecord)new InfoRecordFactory().bind(groupAttenuator(idSrc, type.stereo, idGroup));
	if (type.type == 6)
		return (InfoRecord)new InfoRecordFactory().bind(mainAttenuator(idSrc, idGroup, type));
	if (type.type == 7)
		return (InfoRecord)new InfoRecordFactory().bind(matrixAttenuator(idSrc, type.stereo, idGroup));
	return null;
}

/**
 * The intermediate route is tested by identity before the type checks, so it wins even if its type
 * number equals 4 to 7.
 */
@Override
@SuppressWarnings("unchecked")
public <X extends ProcessorHost> X createEq(BusRouteConfig type, int idSrc, int idGroup) {
	if (type == channelLayout.inputBus)
		return (X)createBinding(compressor(idSrc, idGroup, " - Intermediate"), (ProcessorConfig)createDynamics(type, idSrc, idGroup), type, idSrc, idGroup);
	if (type.type == 5) {
		ProcessorHost labels = groupCompressor(idSrc, type.stereo, idGroup);
		return (X)createBinding(labels, (ProcessorConfig)createDynamics(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	if (type.type == 4) {
		ProcessorHost labels = auxCompressor(idSrc, type.stereo, idGroup);
		return (X)createBinding(labels, (ProcessorConfig)createDynamics(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	if (type.type == 6) {
		ProcessorHost labels = mainCompressor(idSrc, idGroup, type);
		return (X)createBinding(labels, (ProcessorConfig)createDynamics(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	if (type.type == 7) {
		ProcessorHost labels = matrixCompressor(idSrc, type.stereo, idGroup);
		return (X)createBinding(labels, (ProcessorConfig)createDynamics(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	return null;
}

/**
 * Route and ids are unused here; the parameters exist so subclasses can bind differently per
 * route.
 */
protected ProcessorBinding createBinding(ProcessorHost labels, ProcessorConfig desc, BusRouteConfig route, int idSrc, int idGroup) {
	return new ProcessorBinding(labels, desc);
}

@Override
public <X extends ProcessorHost> X createDynamics(BusRouteConfig type, int idSrc, int idGroup) {
	// Keep the branch order equal to createEq so both build a processor for the same route
	// types.
	if (type == channelLayout.inputBus)
		return baseProcessor().createFor(compressor(idSrc, idGroup, " - Intermediate"));
	if (type.type == 5)
		return baseProcessor().createFor(groupCompressor(idSrc, type.stereo, idGroup));
	if (type.type == 4)
		return baseProcessor().createFor(auxCompressor(idSrc, type.stereo, idGroup));
	if (type.type == 6)
		return baseProcessor().createFor(mainCompressor(idSrc, idGroup, type));
	if (type.type == 7)
		return baseProcessor().createFor(matrixCompressor(idSrc, type.stereo, idGroup));
	return null;
}

/**
 * The binding of a channel whose processor config is a channel info (the fixed ids of the
 * channel's kind, as the stage box factories give them): bound as any other config, see
 * {@link #createBinding(ProcessorHost, ProcessorConfig, BusRouteConfig, int, int)}; subclasses
 * build their own parameter sets from it.
 */
protected ProcessorHost createBinding(ProcessorHost labels, lorviDex.info.ChannelInfo info, BusRouteConfig route, int idSrc, int idGroup) {
	return createBinding(labels, (ProcessorConfig)info, route, idSrc, idGroup);
}

/**
 * The factory's default host: the one its routed hosts go by, the channel mapper as
 * {@link #getDefault()} gives it; a factory that has none returns null.
 */
public ProcessorHost createHost() {
	return getDefault();
}

protected lorviDex.records.ProcessorConfig baseProcessor() { return new BaseProcessor(); }

@Override
@SuppressWarnings("unchecked")
public <X extends ProcessorHost> X createFilter(BusRouteConfig type, int idSrc, int idGroup) {
	// The gate state wraps a meter over the aux info; for the intermediate route createGate never
	// gives null.
	if (type == channelLayout.inputBus) {
		return (X)processorNamed(buildName("Gate, ", "Input Channel ", idSrc, " - Intermediate"), idGroup, createMeterWrapper(createGate(type, idSrc, idGroup)));
	}
	return null;
}

protected lorviDex.records.MeterInfo createMeterWrapper(AuxInfo aux) { return new MeterWrapper(aux); }

@Override
public final AuxInfo createGate(BusRouteConfig type, int idSrc, int idGroup) {
	if (type == channelLayout.inputBus)
		return register(scfGateName(idSrc), idGroup, createSideInfo());
	return null;
}

@Override
public ProcessorHost createChannelMapper() {
	return new ChannelMapperIds(processorNamed("Channel Mapper"));
}

@Override
public lorviDex.sources.ChannelSource createSource(BusRouteConfig type, int idSrc, int idGroup) {
	if (type.type == 0)
		return (lorviDex.sources.ChannelSource)new OffsetMap(channelLayout, idSrc).bind(inputMixer());
	// FX returns are paired, so the source id is doubled: source 3 starts at offset 6.
	if (type.type == 3)
		return (lorviDex.sources.ChannelSource)new FxOffsetMap(channelLayout, idSrc << 1).bind(processorNamed("FX Return Mixer"));
	if (type.type == 2)
		return (lorviDex.sources.ChannelSource)new lorviDex.offsetmap.FixedOffsetMap(channelLayout, type, getIndexFor(type, idSrc)).bind(processorNamed("FX Send Mixer"));
	// Types 4 to 7 share one offset map; only the label and slot count differ.
	if (type.type == 4 || type.type == 5 ||
			type.type == 6 || type.type == 7)
		return (lorviDex.sources.ChannelSource)new SecondaryOffsetMap(channelLayout, type, getIndexFor(type, idSrc)).bind(mixMixer());
	if (type.type == 8)
		return (lorviDex.sources.ChannelSource)new PrimaryOffsetMap(channelLayout, idSrc).bind(processorNamed("DCA Levels and Mutes"));
	return null;
}

@Override
public lorviDex.sources.ChannelSource getSource(int id) {
	return (lorviDex.sources.ChannelSource)new OffsetMap(channelLayout, id).bind(processorNamed("Input to Matrix Proxy"));
}

protected lorviDex.records.GainInfo createSideInfo() {
	return new GainInfoImpl();
}

/**
 * Returns <code>null</code> here; subclasses supply a manager.
 */
public lorviDex.rta.ControlManager createControlManager() { return null; }

public lorviDex.message4.SimpleMessage createStageBoxManager() {
	return new lorviDex.message4.SimpleMessage(processorNamed("StageBox Scene Manager"));
}

/** The limits node of a stage box scene list: the console's stage box scene manager. */
public final lorviDex.message4.SimpleMessage getLimits() {
	return createStageBoxManager();
}

/** The scene node of the console, as the scene list reads it: its scene manager. */
public final lorviDex.message4.SimpleMessage getSceneNode() {
	return createStageBoxManager();
}

public lorviDex.dynamics.DynamicsUnit createDynamicsUnit(int idSource) {
	// Labels are one-based and padded to two digits: source 0 gives "Dynamics Unit 01".
	ProcessorHost labels = processorNamed("Dynamics Unit " + Formatter2.padTwo(idSource + 1));
	return new lorviDex.dynamics.DynamicsUnit(labels);
}

public final ParamIdSet createGxAnalogueInput(int id) {
	String text = "StageBox GX Analogue Input, Number " + Formatter2.padTwo(id + 1);
	return getOrCreate(text, new ParamIdSet());
}

public final ParamIdSet createAnalogueInput(int id) {
	String text = "StageBox Analogue Input, Number " + Formatter2.padTwo(id + 1);
	return getOrCreate(text, new ParamIdSet());
}

/**
 * Slot 1 has no comma before " Number"; every other slot keeps it, so slot 0, id 4 gives "Slot 1,
 * Number 05".
 */
public final ParamIdSet createPortBInput(int slot, int id) {
	String text = "StageBox Port B Analogue Input, Slot " + (slot + 1);
	if (slot != 1)
		text += ',';
	text += " Number " + Formatter2.padTwo(id + 1);
	return getOrCreate(text, new ParamIdSet());
}

@Override
public final ProcessorHost fxReturnMixer(int id, int id2) {
	return processorNamed("FX Return Mixer");
}

@Override
public final ProcessorHost fxSendMixer(int id, int id2) {
	return processorNamed("FX Send Mixer");
}

@Override
public final ProcessorHost groupCompressor(int id, boolean linked, int id2) {
	String labels = mixChannelName("Compressor, ", id, linked);
	return processorNamed(labels, id2);
}

@Override
public final ProcessorHost matrixCompressor(int id, boolean linked, int id2) {
	String labels = matrixChannelName("Compressor, ", id, linked);
	return processorNamed(labels, id2);
}

@Override
public final ProcessorHost auxCompressor(int id, boolean linked, int id2) {
	String labels = auxChannelName("Compressor, ", id, linked);
	return processorNamed(labels, id2);
}

@Override
public final ProcessorHost mainCompressor(int idSrc, int idGroup, BusRouteConfig type) {
	String labels = mixChannelName("Compressor, ", idSrc, (type));
	return processorNamed(labels, idGroup);
}

@Override
public final String scfCompName() { return "SC Select Compressor, "; }

/**
 * For linked routes of type 2, the channel count is subtracted from the base slot count.
 */
@Override
public final int getIndexFor(BusRouteConfig routing, int channelCount) {
	int slots = super.getIndexFor(routing, channelCount);
	if (routing.type == 2 && routing.stereo)
		slots -= channelCount;
	return slots;
}

}
