/*
 * Builds the stage box's processor hosts, parameter id sets and channel sources from route configs
 * and channel offsets, naming each host by a fixed string. createEq and createDynamics run the
 * same route tests, so a strip's binding and its info come from the same compressor host name.
 * Both reach the id sets only through the overridable baseProcessor and createBinding. AhfxManager
 * extends this class and replaces source building, the id sets and the FX manager sender.
 */
package lorviDex.stagebox;

import lorviDex.host.ProcessorHost;
import lorviDex.rta.ControlManager;
import lorviDex.dynamics.DynamicsUnit;
import lorviDex.factory.InputSettings;
import lorviDex.mixer9.MixerFactory;
import lorviDex.hd.AuxInfo;
import lorviDex.info.ChannelInfo;
import lorviDex.info.ChannelStripInfo;
import lorviDex.records.MeterInfo;
import lorviDex.info.SideChainInfo;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.managers.SceneManager;
import lorviDex.mapping.BaseChannelMapper;
import lorviDex.params.ParamSet;
import lorviDex.params2.ChannelParamIds;
import lorviDex.params2.MainParamIds;
import lorviDex.params2.MixerChannelIds;
import lorviDex.params2.ParamIdOffsets;
import lorviDex.params2.SettingsSender;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sources.ChannelSource;
import lorviDex.sources.IndexSource;
import lorviDex.format.Formatter2;

public class StageBoxManager extends MixerFactory {

	public StageBoxManager(ChannelLayout layout) {
		super(layout);
	}

	@Override
	public DynamicsUnit createDynamicsUnit(int dcaOffset) {
		// Every dynamics unit from MixerFactory is wrapped in an OffsetOpcodeMapper; AhfxManager
		// wraps this result once more.
		return new lorviDex.messages.OffsetOpcodeMapper(super.createDynamicsUnit(dcaOffset));
	}

	@Override
	public final SceneManager createStageBoxManager() {
		return new lorviDex.scene.StageBoxSceneManager(processorNamed("StageBox Scene Manager"));
	}

	@Override
	public final <X extends ProcessorHost> X createFilter(BusRouteConfig routeConfig, int index, int offset) {
		// Only the INPUT constant, compared by identity, gets a gate. createGate's result is
		// wrapped in a SettingsSender by createMeterWrapper and passed to processorNamed under a
		// name that buildName makes from "Gate, ", "Input Channel " and the index. All other
		// routes get null.
		if (routeConfig == BusRouteConfig.INPUT) {
			return (X)processorNamed(buildName("Gate, ", "Input Channel ", index, ""), offset, createMeterWrapper(createGate(routeConfig, index, offset)));
		}
		return null;
	}

	@Override
	public SideChainInfo createSideChain() {
		// AhfxManager returns AhfxParamIds here instead.
		return new ParamIdOffsets();
	}

	/**
	 * Each branch requests the compressor host twice with the same arguments, once here and once
	 * inside createDynamics. Type 6 is tested before MATRIX, and unmatched routes give null. For
	 * example, INPUT with dcaOffset 2 binds compressor(2, fxOffset, " - Intermediate") to the info
	 * built from that same call.
	 */
	@Override
	public <X extends ProcessorHost> X createEq(BusRouteConfig routeConfig, int dcaOffset, int fxOffset) {
		// Each branch picks a host name builder for the route and passes the same arguments to
		// createDynamics, so host and info names stay matched.
		if (routeConfig == BusRouteConfig.INPUT)
			return (X)createBinding(compressor(dcaOffset, fxOffset, " - Intermediate"), (ChannelInfo)createDynamics(routeConfig, dcaOffset, fxOffset), routeConfig, dcaOffset, fxOffset);
		else if (routeConfig == BusRouteConfig.GROUP || routeConfig == BusRouteConfig.GROUP_SEND)
			return (X)createBinding(groupCompressor(dcaOffset, routeConfig.stereo, fxOffset), (ChannelInfo)createDynamics(routeConfig, dcaOffset, fxOffset), routeConfig, dcaOffset, fxOffset);
		else if (routeConfig == BusRouteConfig.MIX || routeConfig == BusRouteConfig.MIX_SEND)
			return (X)createBinding(auxCompressor(dcaOffset, routeConfig.stereo, fxOffset), (ChannelInfo)createDynamics(routeConfig, dcaOffset, fxOffset), routeConfig, dcaOffset, fxOffset);
		else if (routeConfig.type == 6)
			return (X)createBinding(mainCompressor(dcaOffset, fxOffset, routeConfig), (ChannelInfo)createDynamics(routeConfig, dcaOffset, fxOffset), routeConfig, dcaOffset, fxOffset);
		else if (routeConfig == BusRouteConfig.MATRIX || routeConfig == BusRouteConfig.MATRIX_SEND)
			return (X)createBinding(matrixCompressor(dcaOffset, routeConfig.stereo, fxOffset), (ChannelInfo)createDynamics(routeConfig, dcaOffset, fxOffset), routeConfig, dcaOffset, fxOffset);
		else
			return null;
	}

	@Override
	public ParamSet createBinding(ProcessorHost host, ChannelInfo channelInfo, BusRouteConfig routeConfig, int index, int offset) {
		// routeConfig, index and offset go unused here; AhfxManager uses them to name a
		// compressor.
		return new ChannelParamIds(host, channelInfo);
	}

	@Override
	public ChannelInfo baseProcessor() {
		// createDynamics calls this in every branch, so each strip gets a new id set.
		return new MixerChannelIds();
	}

	/**
	 * Final, so subclasses can change the info only through baseProcessor.
	 */
	@Override
	public final <X extends ProcessorHost> X createDynamics(BusRouteConfig routeConfig, int index, int offset) {
		// Branch order and tests must match createEq, otherwise the strip and its info
		// get different names or one of them comes back null.
		if (routeConfig == BusRouteConfig.INPUT)
			return baseProcessor().createFor(compressor(index, offset, " - Intermediate"));
		else if (routeConfig == BusRouteConfig.GROUP || routeConfig == BusRouteConfig.GROUP_SEND)
			return baseProcessor().createFor(groupCompressor(index, routeConfig.stereo, offset));
		else if (routeConfig == BusRouteConfig.MIX || routeConfig == BusRouteConfig.MIX_SEND)
			return baseProcessor().createFor(auxCompressor(index, routeConfig.stereo, offset));
		else if (routeConfig.type == 6)
			return baseProcessor().createFor(mainCompressor(index, offset, routeConfig));
		else if (routeConfig == BusRouteConfig.MATRIX || routeConfig == BusRouteConfig.MATRIX_SEND)
			return baseProcessor().createFor(matrixCompressor(index, routeConfig.stereo, offset));
		else
			return null;
	}

	@Override
	public final ProcessorHost createHost() {
		// Always null, and final, so no subclass can change it.
		return null;
	}

	public lorviDex.messages.BytePayloadSender createFxManager(int index) {
		// Index 0 is named with the number 1. AhfxManager builds the same name but returns a
		// BytePayloadSenderFinal.
		return new lorviDex.messages.BytePayloadSender(processorNamed("FX Manager " + Formatter2.padTwo(index + 1)));
	}

	@Override
	public final MeterInfo createMeterWrapper(AuxInfo auxInfo) {
		// Final, so every meter wrapper, the input gate's included, sends its data as packets of
		// type 0x100a.
		return new SettingsSender(auxInfo);
	}

	@Override
	public BaseChannelMapper createChannelMapper() {
		// AhfxManager wraps this mapper to shift its ids.
		return new ChannelMapper(processorNamed("Channel Mapper"));
	}

	@Override
	public ChannelSource createSource(BusRouteConfig routeConfig, int dcaOffset, int fxOffset) {
		// Dispatch by type. 0 maps the input offset onto inputMixer(). 3 doubles the offset for
		// the FX return mixer, so 5 becomes 10. 2 and 4 to 7 use getBusIndex, on the FX send mixer
		// and on mixMixer() respectively. 8 goes to the DCA levels and mutes host, and any other
		// type gives null.
		if (routeConfig.type == 0)
			return (ChannelSource)new lorviDex.offsetmap.OffsetMap(channelLayout, routeConfig, dcaOffset).bind(inputMixer());
		else if (routeConfig.type == 3)
			return (ChannelSource)new lorviDex.offsetmap.FxOffsetMap(channelLayout, dcaOffset << 1).bind(processorNamed("FX Return Mixer"));
		else if (routeConfig.type == 2)
			return (ChannelSource)new lorviDex.offsetmap.FixedOffsetMap(channelLayout, routeConfig, getBusIndex(routeConfig, dcaOffset)).bind(processorNamed("FX Send Mixer"));
		else if (routeConfig.type == 4 || routeConfig.type == 5 || routeConfig.type == 6 || routeConfig.type == 7)
			return (ChannelSource)new lorviDex.offsetmap.SecondaryOffsetMap(channelLayout, routeConfig, getBusIndex(routeConfig, dcaOffset)).bind(mixMixer());
		else if (routeConfig.type == 8)
			return (ChannelSource)new lorviDex.offsetmap.PrimaryOffsetMap(channelLayout, dcaOffset).bind(processorNamed("DCA Levels and Mutes"));
		else
			return null;
	}

	@Override
	public ChannelSource getSource(int index) {
		// The index serves as the INPUT offset, bound to the input-to-matrix proxy host;
		// AhfxManager returns null instead.
		return (ChannelSource)new lorviDex.offsetmap.OffsetMap(channelLayout, BusRouteConfig.INPUT, index).bind(processorNamed("Input to Matrix Proxy"));
	}

	public final InputSettings createTSnakeAnalogueInput(int index) {
		// The index counts from 0 and the name's number from 1.
		return getOrCreate("StageBox TSnake Analogue Input, Number " + Formatter2.padTwo(index + 1), new InputSettings());
	}

	public final InputSettings createPortAnalogueInput(int index1, int index2) {
		String label = "StageBox Port B TSnake Analogue Input, Slot " + (index1 + 1);
		// Only slot index 1 drops the comma: index1 0 gives "Slot 1, Number", while index1 1 gives
		// "Slot 2 Number".
		if (index1 != 1)
			label = label + ",";
		label = label + " Number " + Formatter2.padTwo(index2 + 1);
		return getOrCreate(label, new InputSettings());
	}

	/*
	 * The head amps of the patch editor's inputs, outputs and port inputs, in the order its strips
	 * list them. No object names of them are declared apart from the family's stage box inputs, so
	 * they are named as those are: the analogue input of the number, the analogue
	 * output of the number, and the port input of the slot (the port type) and number.
	 */

	/** The head amp of the input with the index, from 0. */
	public final lorviDex.mixer9.ParamIdSet getInput(int index) {
		return createAnalogueInput(index);
	}

	/** The head amp of the output with the index, from 0. */
	public final lorviDex.mixer9.ParamIdSet getOutput(int index) {
		// Named like the inputs, with index + 1 as the number.
		return getOrCreate("StageBox Analogue Output, Number " + Formatter2.padTwo(index + 1), new lorviDex.mixer9.ParamIdSet());
	}

	/** The head amp of the port input of the type (from 0) with the index (from 0). */
	public final lorviDex.mixer9.ParamIdSet getPort(int type, int index) {
		return createPortBInput(type, index);
	}

	@Override
	public final ChannelStripInfo createSideInfo() {
		return new MainParamIds();
	}

	@Override
	public final ControlManager createControlManager() {
		return new lorviDex.rta.RtaControlManager(processorNamed("RTA Control Manager"));
	}

	@Override
	public IndexSource createSource(int index) {
		// Calls createFxManager virtually, so a subclass override of it changes this result too.
		return createFxManager(index);
	}
}
