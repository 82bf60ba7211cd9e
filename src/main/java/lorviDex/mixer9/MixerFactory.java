package lorviDex.mixer9;

import lorviDex.channels.ChannelSink;
import lorviDex.compressor.ui.ExpanderIdMap;
import lorviDex.compressor.ui.SidechainIdMap;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.mapping.ChannelMapper;
import lorviDex.naming.Labels;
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
import lorviDex.records.AuxInfo;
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
public final IndexLayout indexLayout() {
	// The layout reads input counts from the mixer on every call, so its bases follow the mixer as
	// it is at call time.
	IndexLayout layout = new IndexLayout(channelLayout);
	return (IndexLayout)layout.withLabels(label("AutoMicMixer"));
}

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
public final MeterRecord createRecord(BusRouteConfig type, int idSrc, int idGroup) {
	// Route types 1, 2, 3 and 8 and any other value fall through to null, so callers must check
	// the result.
	if (type.type == 0)
		return new MeterRecord(createIntermediate(idSrc, idGroup));
	if (type.type == 4)
		return new MeterRecord(createGxInput(idSrc, type.offset, idGroup));
	if (type.type == 5)
		return new MeterRecord(createDynamicsRecord(type, idSrc, idGroup));
	if (type.type == 6)
		return new MeterRecord(createSlotRecord(idSrc, idGroup, type));
	if (type.type == 7)
		return new MeterRecord(createOutputRecord(idSrc, type.offset, idGroup));
	return null;
}

/**
 * Only type 0 routes get a highpass state; every other type gives null.
 */
@Override
public final DataRecord createHighpass(BusRouteConfig type, int idSrc, int idGroup) {
	if (type.type == 0) {
		// Highpass uses the side-chain id map while lowpass uses the expander id map; swapping
		// them would address the wrong parameters.
		DataRecord state = createState(buildName("Highpass Filter ", "Input Channel ", idSrc, " - Intermediate"), idGroup, new SidechainIdMap());
		return state;
	}
	return null;
}

/**
 * @see #createHighpass(BusRouteConfig, int, int)
 */
@Override
public final DataRecord createLowpass(BusRouteConfig type, int idSrc, int idGroup) {
	if (type.type == 0) {
		DataRecord state = createState(buildName("Lowpass Filter ", "Input Channel ", idSrc, " - Intermediate"), idGroup, new ExpanderIdMap());
		return state;
	}
	return null;
}

@Override
public lorviDex.sizing.ChannelSize createColourManager(BusRouteConfig type, int idSrc) {
	Labels labels = label(typeName(type) + "Name Colour Manager");
	return new ColourNameManager(channelLayout, labels, type, idSrc);
}

@Override
public lorviDex.records.SideChainInfo createSideChainInfo() {
	return new SideChainInfoImpl();
}

/**
 * Info record for the given route type, or <code>null</code> for types without one.
 */
@Override
public final InfoRecord createInfoRecord(BusRouteConfig type, int idSrc, int idGroup) {
	// Type 3 is covered here but not in createRecord, so a route can have an info record and no
	// meter record.
	if (type.type == 0)
		return (InfoRecord)new InfoRecordFactory().withLabels(createChannel(idSrc, idGroup));
	if (type.type == 3)
		return (InfoRecord)new InfoRecordFactory().withLabels(createChannelGroup(idSrc, idGroup));
	if (type.type == 4)
		return (InfoRecord)new InfoRecordFactory().withLabels(createLinkedChannelGroup(idSrc, type.offset, idGroup));
	if (type.type == 5)
		return (InfoRecord)new InfoRecordFactory().withLabels(createLinkedChannel(idSrc, type.offset, idGroup));
	if (type.type == 6)
		return (InfoRecord)new InfoRecordFactory().withLabels(createSlotInfo(idSrc, idGroup, type));
	if (type.type == 7)
		return (InfoRecord)new InfoRecordFactory().withLabels(createFxInfo(idSrc, type.offset, idGroup));
	return null;
}

/**
 * The intermediate route is tested by identity before the type checks, so it wins even if its type
 * number equals 4 to 7.
 */
@Override
@SuppressWarnings("unchecked")
public <X extends Labels> X createRecordFor(BusRouteConfig type, int idSrc, int idGroup) {
	if (type == channelLayout.intermediateRoute)
		return (X)createBinding(suffixedLabel(idSrc, idGroup, " - Intermediate"), (ProcessorConfig)createProcessor(type, idSrc, idGroup), type, idSrc, idGroup);
	if (type.type == 5) {
		Labels labels = createCompressor(idSrc, type.offset, idGroup);
		return (X)createBinding(labels, (ProcessorConfig)createProcessor(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	if (type.type == 4) {
		Labels labels = createCompressorLink(idSrc, type.offset, idGroup);
		return (X)createBinding(labels, (ProcessorConfig)createProcessor(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	if (type.type == 6) {
		Labels labels = createCompressorFor(idSrc, idGroup, type);
		return (X)createBinding(labels, (ProcessorConfig)createProcessor(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	if (type.type == 7) {
		Labels labels = createCompressorSide(idSrc, type.offset, idGroup);
		return (X)createBinding(labels, (ProcessorConfig)createProcessor(type, idSrc, idGroup), type, idSrc, idGroup);
	}
	return null;
}

/**
 * Route and ids are unused here; the parameters exist so subclasses can bind differently per
 * route.
 */
protected ProcessorBinding createBinding(Labels labels, ProcessorConfig desc, BusRouteConfig route, int idSrc, int idGroup) {
	return new ProcessorBinding(labels, desc);
}

@Override
public <X extends Labels> X createProcessor(BusRouteConfig type, int idSrc, int idGroup) {
	// Keep the branch order equal to createRecordFor so both build a processor for the same route
	// types.
	if (type == channelLayout.intermediateRoute)
		return baseProcessor().createFor(suffixedLabel(idSrc, idGroup, " - Intermediate"));
	if (type.type == 5)
		return baseProcessor().createFor(createCompressor(idSrc, type.offset, idGroup));
	if (type.type == 4)
		return baseProcessor().createFor(createCompressorLink(idSrc, type.offset, idGroup));
	if (type.type == 6)
		return baseProcessor().createFor(createCompressorFor(idSrc, idGroup, type));
	if (type.type == 7)
		return baseProcessor().createFor(createCompressorSide(idSrc, type.offset, idGroup));
	return null;
}

protected lorviDex.records.ProcessorConfig baseProcessor() { return new BaseProcessor(); }

@Override
@SuppressWarnings("unchecked")
public <X extends Labels> X createGate(BusRouteConfig type, int idSrc, int idGroup) {
	// The gate state wraps a meter over the aux info; for the intermediate route createAux never
	// gives null.
	if (type == channelLayout.intermediateRoute) {
		return (X)createState(buildName("Gate, ", "Input Channel ", idSrc, " - Intermediate"), idGroup, createMeterWrapper(createAux(type, idSrc, idGroup)));
	}
	return null;
}

protected lorviDex.records.MeterInfo createMeterWrapper(AuxInfo aux) { return new MeterWrapper(aux); }

@Override
public final AuxInfo createAux(BusRouteConfig type, int idSrc, int idGroup) {
	if (type == channelLayout.intermediateRoute)
		return createAuxInfo(auxLabel(idSrc), idGroup, createSideInfo());
	return null;
}

@Override
public ChannelMapper createChannelMapper() {
	return new ChannelMapperIds(label("Channel Mapper"));
}

@Override
public lorviDex.sources.ChannelSource createOffsetMap(BusRouteConfig type, int idSrc, int idGroup) {
	if (type.type == 0)
		return (lorviDex.sources.ChannelSource)new OffsetMap(channelLayout, idSrc).withLabels(createFixedLabel());
	// FX returns are paired, so the source id is doubled: source 3 starts at offset 6.
	if (type.type == 3)
		return (lorviDex.sources.ChannelSource)new FxOffsetMap(channelLayout, idSrc << 1).withLabels(label("FX Return Mixer"));
	if (type.type == 2)
		return (lorviDex.sources.ChannelSource)new lorviDex.offsetmap.FixedOffsetMap(channelLayout, type, slotCount(type, idSrc)).withLabels(label("FX Send Mixer"));
	// Types 4 to 7 share one offset map; only the label and slot count differ.
	if (type.type == 4 || type.type == 5 ||
			type.type == 6 || type.type == 7)
		return (lorviDex.sources.ChannelSource)new SecondaryOffsetMap(channelLayout, type, slotCount(type, idSrc)).withLabels(createControlLabel());
	if (type.type == 8)
		return (lorviDex.sources.ChannelSource)new PrimaryOffsetMap(channelLayout, idSrc).withLabels(label("DCA Levels and Mutes"));
	return null;
}

@Override
public lorviDex.sources.ChannelSource createMatrixProxy(int id) {
	return (lorviDex.sources.ChannelSource)new OffsetMap(channelLayout, id).withLabels(label("Input to Matrix Proxy"));
}

protected lorviDex.records.GainInfo createSideInfo() {
	return new GainInfoImpl();
}

/**
 * Returns <code>null</code> here; subclasses supply a manager.
 */
public lorviDex.rta.ControlManager createControlManager() { return null; }

public lorviDex.message4.SimpleMessage createStageBoxManager() {
	return new lorviDex.message4.SimpleMessage(label("StageBox Scene Manager"));
}

public lorviDex.dynamics.DynamicsUnit createDynamicsUnit(int idSource) {
	// Labels are one-based and padded to two digits: source 0 gives "Dynamics Unit 01".
	Labels labels = label("Dynamics Unit " + Formatter2.padTwo(idSource + 1));
	return new lorviDex.dynamics.DynamicsUnit(labels);
}

public final ParamIdSet createGxAnalogueInput(int id) {
	String text = "StageBox GX Analogue Input, Number " + Formatter2.padTwo(id + 1);
	return register(text, new ParamIdSet());
}

public final ParamIdSet createAnalogueInput(int id) {
	String text = "StageBox Analogue Input, Number " + Formatter2.padTwo(id + 1);
	return register(text, new ParamIdSet());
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
	return register(text, new ParamIdSet());
}

@Override
public final Labels createFxReturn(int id, int id2) {
	return label("FX Return Mixer");
}

@Override
public final Labels createFxSend(int id, int id2) {
	return label("FX Send Mixer");
}

@Override
public final Labels createCompressor(int id, boolean linked, int id2) {
	Labels labels = busLabel("Compressor, ", id, linked);
	return inGroup(labels, id2);
}

@Override
public final Labels createCompressorSide(int id, boolean linked, int id2) {
	Labels labels = sideBusLabel("Compressor, ", id, linked);
	return inGroup(labels, id2);
}

@Override
public final Labels createCompressorLink(int id, boolean linked, int id2) {
	Labels labels = linkBusLabel("Compressor, ", id, linked);
	return inGroup(labels, id2);
}

@Override
public final Labels createCompressorFor(int idSrc, int idGroup, BusRouteConfig type) {
	Labels labels = routeLabel("Compressor, ", idSrc, (type));
	return inGroup(labels, idGroup);
}

@Override
public final String compressorPrefix() { return "SC Select Compressor, "; }

/**
 * For linked routes of type 2, the channel count is subtracted from the base slot count.
 */
@Override
public final int slotCount(BusRouteConfig routing, int channelCount) {
	int slots = super.slotCount(routing, channelCount);
	if (routing.type == 2 && routing.offset)
		slots -= channelCount;
	return slots;
}

}
