/*
 * Builds the processor records, meter sources and channel strips for one console family from its
 * channel layout, choosing by the bus configuration's kind. Kinds 0 and 1 are inputs, 2 and 3 are
 * paired or linked strips, 4 to 7 are further buses, and 8 is the DCA strip. Kind 6 hands the
 * whole config to its builders instead of the stereo flag. Most builders register a named record
 * through the inherited register call and return null for kinds they do not handle. Input channels
 * are renumbered by channelIndex before naming, so stereo inputs follow the mono ones.
 */
package lorviDex.console2;

import lorviDex.channels2.ChannelMapper;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.format.Formatter2;
import lorviDex.mapping.Mapper;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.hd.AuxInfo;
import lorviDex.processing.InfoRecordFactory;
import lorviDex.nodes.CompressorInfo;
import lorviDex.records.DataRecord;
import lorviDex.nodes.GateKeyInfo;
import lorviDex.nodes.HighpassInfo;
import lorviDex.nodes.IntermediateInfo;
import lorviDex.nodes.MeterInfo;
import lorviDex.records.MeterRecord;
import lorviDex.nodes.SideChainInfo;
import lorviDex.host.ProcessorHost;
import lorviDex.routing.BusRouteConfig;
import lorviDex.strips.DcaStrip;
import lorviDex.strips.GroupStrip;
import lorviDex.strips.InputStrip;
import lorviDex.strips.LinkedStrip;
import lorviDex.strips.MainStrip;
import lorviDex.strips.MatrixStrip;
import lorviDex.strips.MixStrip;
import lorviDex.strips.PairedStrip;
import lorviDex.sources.ChannelSource;

public class NodeFactory extends LocalizedStrings<ChannelLayout> {

	public NodeFactory(ChannelLayout channels) { super(channels); }

	/**
	 * Input kinds get the eq of the renumbered channel. Kinds 4, 5 and 7 pass bus and stereo flag,
	 * kind 6 passes the config itself, and any other kind yields null.
	 */
	@Override
	public MeterRecord createSourceInfo(BusRouteConfig config, int bus, int aux) {
		if ((config.type == 0) || (config.type == 1)) {
			int sn = channelIndex(config, bus);
			return new MeterRecord(inputEq(sn, aux));
		} else if (config.type == 4) return new MeterRecord(matrixEq(bus,config.stereo,aux));
		else if (config.type == 5) return new MeterRecord(auxEq(bus,config.stereo, aux));
		else if (config.type == 6) return new MeterRecord(mainEq(bus,aux,config));
		else if (config.type == 7) return new MeterRecord(groupEq(bus,config.stereo,aux));
		else return null;
	}
	
	/**
	 * Only input kinds get a data record: a highpass entry named from the renumbered channel with
	 * the " - Intermediate" suffix. Every other kind returns null.
	 */
	@Override
	public DataRecord createDataRecord(BusRouteConfig config, int sn, int on) {
		if ((config.type == 0) || (config.type == 1)) {
			return register(buildName("Highpass Filter ", "Input Channel ", channelIndex(config, sn), " - Intermediate"), on, new HighpassInfo());
		} else if (config.type == 4) return null;
		else if (config.type == 5) return null;
		else if (config.type == 6) return null;
		else if (config.type == 7) return null;
		else return null;
	}
		

	/**
	 * This family has no effects data records; every call gives null.
	 */
	@Override
	public final DataRecord createFxDataRecord(BusRouteConfig config, int sn, int on) {
		return null;
	}
	
	/** The console's settings entry: the fixed, empty one, bound to no processor, as the sibling family's factory gives it. */
	@Override
	public lorviDex.settings.SettingsBase createSettings() { return new lorviDex.channels2.DefaultSettings(null); }
	
	/**
	 * A new, unregistered side chain on each call.
	 */
	@Override
	public SideChainInfo createSideChain() {
		return new SideChainInfo();
	}
	
	/**
	 * The input and aux buses are recognised by identity with the layout's own configs, not by
	 * kind, so any other config object falls through to the kind tests. Kind 3 binds a channel
	 * group using the raw sn.
	 */
	@Override
	public InfoRecordFactory createParam(BusRouteConfig config, int sn, int on) {
		if ((config == channelLayout.inputBus) || (config == channelLayout.auxBus)) {
			sn = channelIndex(config, sn); return (InfoRecordFactory) new InfoRecordFactory().bind(digitalAttenuator(sn, on));
		} else if (config.type == 3) return (InfoRecordFactory) new InfoRecordFactory().bind(createChannelGroup(sn, on));
		else if (config.type == 4) return (InfoRecordFactory) new InfoRecordFactory().bind(auxAttenuator(sn,config.stereo, on));
		else if (config.type == 5) return (InfoRecordFactory) new InfoRecordFactory().bind(groupAttenuator(sn,config.stereo, on));
		else if (config.type == 6) return (InfoRecordFactory) new InfoRecordFactory().bind(mainAttenuator(sn,on,config));
		else if (config.type == 7) return (InfoRecordFactory) new InfoRecordFactory().bind(matrixAttenuator(sn,config.stereo, on));
		else return null;
	}
	
	/**
	 * Each compressor is paired with the intermediate record createDynamics registers for the same
	 * config. The raw sn is passed on because createDynamics renumbers inputs itself.
	 */
	@Override
	public <X extends ProcessorHost> X createEq(BusRouteConfig config, int sn, int on) {
		if ((config == channelLayout.inputBus) || (config == channelLayout.auxBus)) {
			int i = channelIndex(config, sn); return (X) new CompressorInfo(compressor(i, on, ""), (AuxInfo) createDynamics(config, sn, on));
		} else if (config.type == 4) return (X) new CompressorInfo(auxCompressor(sn,config.stereo, on), (AuxInfo) createDynamics(config,sn, on));
		else if (config.type == 5) return (X) new CompressorInfo(groupCompressor(sn,config.stereo, on), (AuxInfo) createDynamics(config,sn, on));
		else if (config.type == 7) return (X) new CompressorInfo(matrixCompressor(sn,config.stereo, on), (AuxInfo) createDynamics(config,sn, on));
		else if (config.type == 6) return (X) new CompressorInfo(mainCompressor(sn,on,config), (AuxInfo) createDynamics(config,sn, on));
		else return null;
	}
	
	/**
	 * Registers an intermediate record under the scfCompName prefix. Input names pad the one-based
	 * number to two digits: sn 0 gives "01". With 8 mono inputs, a kind 1 config with sn 1 maps to
	 * index 10 and the name "11".
	 */
	@Override
	public <X extends ProcessorHost> X createDynamics(BusRouteConfig config, int sn, int on) {
		if ((config == channelLayout.inputBus) || (config == channelLayout.auxBus)) {
			sn = channelIndex(config, sn); return (X) register(scfCompName()+"Input Channel "+Formatter2.padTwo(sn+1)+" - Intermediate", on, new IntermediateInfo());
		} else if (config.type == 4) return (X) register(auxChannelName(scfCompName(),sn,config.stereo), on, new IntermediateInfo());
		else if (config.type == 5) return (X) register(mixChannelName(scfCompName(),sn,config.stereo), on, new IntermediateInfo());
		else if (config.type == 7) return (X) register(matrixChannelName(scfCompName(),sn,config.stereo), on, new IntermediateInfo());
		else if (config.type == 6) return (X) register(mixChannelName(scfCompName(),sn,config), on, new IntermediateInfo());
		else return null;
	}										
	
	/**
	 * The name uses the renumbered channel, with a null final part, whatever the config's kind.
	 */
	@Override
	public <X extends ProcessorHost> X createFilter(BusRouteConfig config, int sn, int on) {
		// Does not check the type; for non-input configs createGate returns null, so the meter is
		// built with a null source.
		return (X) register(buildName("Gate, ","Input Channel ", channelIndex(config, sn), null), on, new MeterInfo(createGate(config,sn,on)));
	}
	
	/**
	 * Only the layout's own input and aux configs get a gate key, registered under scfGateName of
	 * the renumbered channel.
	 */
	@Override
	public AuxInfo createGate(BusRouteConfig config, int sn, int on) {
		if ((config == channelLayout.inputBus) || (config == channelLayout.auxBus)) {
			sn = channelIndex(config, sn); return register(scfGateName(sn), on, new GateKeyInfo());
		} else return null;
	}
	
	/**
	 * Wraps the registry entry named "Channel Mapper".
	 */
	@Override
	public Mapper createChannelMapper() {
		return new ChannelMapper(get("Channel Mapper"));
	}
	
	@Override
	public ChannelSource createSource(BusRouteConfig config, int sn, int index) {
		if ((config.type == 0) || (config.type == 1)) {
			return (ChannelSource) new InputStrip(channelLayout,channelIndex(config,sn)).setName(inputMixer());
		} else if (config.type == 3) {
			// Kind 3 strips work in pairs: sn 5 gives pair 2, which only picks the name, while the
			// strip also receives sn.
			int pair = sn / 2;
			return (ChannelSource) new PairedStrip(channelLayout,pair,sn).setName(fxReturnMixer(pair,index));
		} else if (config.type == 2) {
			int pair = sn / 2;
			// For a stereo kind 2 config the pair is counted from the link offset: offset 4 and sn
			// 3 give pair 3, against pair 1 when the config is not stereo.
			if (config.stereo) pair = ((config.link.offset+sn)/2);
			return (ChannelSource) new LinkedStrip(channelLayout,config,sn).setName(fxSendMixer(pair,index));
		} else if (config.type == 4) {
			// Bus kinds 4 to 7 take their index from getBusIndex and all use the mixMixer name.
			return (ChannelSource) (new MixStrip(channelLayout,config,getBusIndex(config, sn))).setName(mixMixer());
		} else if (config.type == 5) {
			return (ChannelSource) (new MatrixStrip(channelLayout,config,getBusIndex(config, sn))).setName(mixMixer());
		} else if (config.type == 6) {
			return (ChannelSource) (new MainStrip(channelLayout,config,getBusIndex(config, sn))).setName(mixMixer());
		} else if (config.type == 7) {
			return (ChannelSource) (new GroupStrip(channelLayout,config,getBusIndex(config, sn))).setName(mixMixer());
		} else if (config.type == 8) {
			// The DCA strip is indexed by the raw sn and named from the "DCA Levels and Mutes"
			// entry.
			return (ChannelSource) new DcaStrip(channelLayout,sn).setName(get("DCA Levels and Mutes"));
		} else return null;
	}

	/**
	 * Number of an input strip among the input channels: stereo inputs (kind 1) follow the mono
	 * ones, two channels each, as LocalizedStrings.delay numbers them; mono inputs keep sn.
	 */
	protected final int channelIndex(BusRouteConfig config, int sn) {
		// With 16 mono inputs, a kind 1 config with sn 3 maps to 16 + 6 = 22, while a mono sn 3
		// stays 3.
		return config.type == 1 ? channelLayout.inputBus.count + (sn << 1) : sn;
	}

}
