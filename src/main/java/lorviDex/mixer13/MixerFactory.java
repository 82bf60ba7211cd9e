/*
 * Builds the processor bindings for one channel of a bus route by looking processors up by name
 * and wrapping them in address, routing or record objects. Most methods branch on the route's type
 * code: 0 uses "Input Channel" names, 4 to 7 use "Mix Channel" names with an index from
 * getIndexFor, 2 and 3 use the FX send and return mixers, and 8 uses "DCA Levels and Mutes".
 * Branching methods return null for types they do not cover. createFilter, createGate, createEq
 * and createDynamics call one another, so changing one can change what the others bind.
 */
package lorviDex.mixer13;

import lorviDex.rackaddress.AddressRange;
import lorviDex.rackaddress.BusAddress;
import lorviDex.rackaddress.ChannelAddress;
import lorviDex.rackaddress.InsertAddress;
import lorviDex.records.MeterRecord;
import lorviDex.rackaddress.MeterAddress;
import lorviDex.rackaddress.OffsetAddress;
import lorviDex.rackaddress.SendAddress;
import lorviDex.console2.NodeFactory;
import lorviDex.format.Formatter2;
import lorviDex.host.ProcessorHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mapping.Mapper;
import lorviDex.hd.AuxInfo;
import lorviDex.records.DataRecord;
import lorviDex.info.DelayInfo;
import lorviDex.processor.MixerState;
import lorviDex.address.AddressRangeMap;
import lorviDex.routing.BusRouteConfig;
import lorviDex.rackrouting.AuxRouting;
import lorviDex.rackrouting.FxRouting;
import lorviDex.rackrouting.InputRouting;
import lorviDex.rackrouting.NoRouting;
import lorviDex.rackrouting.OutputRouting;
import lorviDex.rackrouting.PortRouting;
import lorviDex.rackrouting.SendRouting;
import lorviDex.sources.ChannelSource;
import lorviDex.mixer9.IndexLayout;
import lorviDex.source.SourceInfo;
import lorviDex.sizing.ChannelSize;

public class MixerFactory extends NodeFactory {

	public MixerFactory(ChannelLayout layout) {
		super(layout);
	}

	@Override
	public final ChannelSize nameColour(BusRouteConfig inputGroup, int channelIndex) {
		// The processor name is the route's type name followed by "Name Colour Manager"; the
		// returned strip fixes its base offset at 32768.
		final ProcessorHost controller = processorNamed(typeName(inputGroup) + "Name Colour Manager");
		return new MixerChannelStrip(channelLayout, controller, inputGroup, channelIndex);
	}

	@Override
	public final DelayInfo delay(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		// Input routes are addressed by folder index over the input bus count; mix routes by the
		// mapped index over the output count.
		if(inputGroup.type == 0) {
			final OffsetAddress delayProcessor = new OffsetAddress(folderIndex, channelLayout.inputBus.count);
			delayProcessor.bind(processorNamed("Input Delay"));
			return delayProcessor;
		}
		// Types other than 0 and 4 to 7 get no delay.
		if(inputGroup.type != 4 && inputGroup.type != 5 && inputGroup.type != 6 && inputGroup.type != 7) {
			return null;
		}
		final int channelGroup = getIndexFor(inputGroup, channelIndex);
		final OffsetAddress delayProcessor = new OffsetAddress(channelGroup, channelLayout.getOutputCount());
		delayProcessor.bind(processorNamed("Mix Delay"));
		return delayProcessor;
	}

	@Override
	public final SourceInfo createChannelMapping(int channelIndex) {
		// Wraps the parent's mapping in an FxRouting.
		return new FxRouting(super.createChannelMapping(channelIndex));
	}

	@Override
	public final IndexLayout getIndexLayout() {
		return null;
	}

	@Override
	public final MeterRecord createSourceInfo(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		// Each mix type passes its stereo flag, except type 6, which passes the whole route.
		if(inputGroup.type == 0) {
			return new MeterRecord(inputEq(channelIndex, folderIndex));
		}
		if(inputGroup.type == 4) {
			return new MeterRecord(matrixEq(channelIndex, inputGroup.stereo, folderIndex));
		}
		if(inputGroup.type == 5) {
			return new MeterRecord(auxEq(channelIndex, inputGroup.stereo, folderIndex));
		}
		if(inputGroup.type == 6) {
			return new MeterRecord(mainEq(channelIndex, folderIndex, inputGroup));
		}
		if(inputGroup.type == 7) {
			return new MeterRecord(groupEq(channelIndex, inputGroup.stereo, folderIndex));
		}
		return null;
	}

	@Override
	public final DataRecord createDataRecord(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		// Ignores the route type: every route binds the named highpass processor for the channel
		// with a new MeterAddress.
		return processorNamed(buildName("Highpass Filter ", "Input Channel ", channelIndex, " - Intermediate"), folderIndex, new MeterAddress());
	}

	/**
	 * The result is cast unchecked to X, so a wrong X fails only where the caller uses the value.
	 */
	@Override
	public final <X extends ProcessorHost> X createFilter(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		// Gate is registered with its sidechain built first through createGate.
		return (X) processorNamed(buildName("Gate, ", "Input Channel ", channelIndex, " - Intermediate"), folderIndex, new SendAddress(createGate(inputGroup, channelIndex, folderIndex)));
	}

	@Override
	public final AuxInfo createGate(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		// Binds the parent's gate into a new ChannelAddress and casts the result to AuxInfo, which
		// throws if bind returns another type.
		return (AuxInfo) new ChannelAddress().bind(super.createGate(inputGroup, channelIndex, folderIndex));
	}

	@Override
	public final AddressRangeMap createParam(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		// Type 3 gets the FX send attenuator here, while createEq and createDynamics return null
		// for that type.
		if(inputGroup.type == 0) {
			return (AddressRangeMap) new AddressRange().bind(digitalAttenuator(channelIndex, folderIndex));
		}
		if(inputGroup.type == 3) {
			return (AddressRangeMap) new AddressRange().bind(fxSends(channelIndex, folderIndex));
		}
		if(inputGroup.type == 4) {
			return (AddressRangeMap) new AddressRange().bind(auxAttenuator(channelIndex, inputGroup.stereo, folderIndex));
		}
		if(inputGroup.type == 5) {
			return (AddressRangeMap) new AddressRange().bind(groupAttenuator(channelIndex, inputGroup.stereo, folderIndex));
		}
		if(inputGroup.type == 6) {
			return (AddressRangeMap) new AddressRange().bind(mainAttenuator(channelIndex, folderIndex, inputGroup));
		}
		if(inputGroup.type == 7) {
			return (AddressRangeMap) new AddressRange().bind(matrixAttenuator(channelIndex, inputGroup.stereo, folderIndex));
		}
		return null;
	}

	@Override
	public final <X extends ProcessorHost> X createEq(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		if(inputGroup.type == 0) {
			// Input channels pair the compressor found with the " - Intermediate" suffix with the
			// dynamics binding from createDynamics.
			return (X) new BusAddress(compressor(channelIndex, folderIndex, " - Intermediate"), (AuxInfo) createDynamics(inputGroup, channelIndex, folderIndex));
		}
		if(inputGroup.type == 5 || inputGroup.type == 4 || inputGroup.type == 6 || inputGroup.type == 7) {
			// Mix types look up their compressor by the mapped mix index rather than by
			// channelIndex.
			final String id = buildName("Compressor, ", "Mix Channel ", getIndexFor(inputGroup, channelIndex), " - Intermediate");
			return (X) new BusAddress(processorNamed(id, folderIndex), (AuxInfo) createDynamics(inputGroup, channelIndex, folderIndex));
		}
		return null;
	}

	@Override
	public final <X extends ProcessorHost> X createDynamics(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		if(inputGroup.type == 0) {
			// channelIndex + 1 makes the number in the name one-based.
			return (X) processorNamed(scfCompName() + "Input Channel " + Formatter2.padTwo(channelIndex + 1) + " - Intermediate", channelIndex, new ChannelAddress());
		}
		if(inputGroup.type == 5 || inputGroup.type == 4 || inputGroup.type == 6 || inputGroup.type == 7) {
			final int channelGroup = getIndexFor(inputGroup, channelIndex);
			return (X) processorNamed(buildName(scfCompName(), "Mix Channel ", channelGroup, " - Intermediate"), channelIndex, new ChannelAddress());
		}
		return null;
	}

	@Override
	public final MixerState createMixerState() {
		return new InsertAddress();
	}

	@Override
	public final Mapper createChannelMapper() {
		return new NoRouting(processorNamed("Channel Mapper"));
	}

	@Override
	public final ProcessorHost fxReturnMixer(int fxIndex, int folderIndex) {
		// Index 0 maps to "FX Mixer", and higher indices to "XFX Mixer" plus fxIndex + 1, so
		// fxIndex 2 looks up mixer number 3.
		if(fxIndex > 0) {
			return processorNamed("XFX Mixer " + Formatter2.padTwo(fxIndex + 1));
		}
		return processorNamed("FX Mixer");
	}

	@Override
	public final ProcessorHost fxSendMixer(int fxIndex, int folderIndex) {
		// Same naming rule as fxReturnMixer, applied to the send mixers.
		if(fxIndex > 0) {
			return processorNamed("XFX Send Mixer " + Formatter2.padTwo(fxIndex + 1));
		}
		return processorNamed("FX Send Mixer");
	}

	@Override
	public final ProcessorHost mixMixer() {
		return processorNamed("Mix Matrix");
	}

	@Override
	public final ProcessorHost inputMixer() {
		return processorNamed("Input Matrix");
	}

	@Override
	public final ChannelSource createSource(BusRouteConfig inputGroup, int channelIndex, int folderIndex) {
		// Types 0 and 1 both route through the Input Matrix with the channel's mapped index.
		if(inputGroup.type == 0 || inputGroup.type == 1) {
			return (ChannelSource) new SendRouting(channelLayout, channelIndex(inputGroup, channelIndex)).bind(processorNamed("Input Matrix"));
		}
		if(inputGroup.type == 3) {
			// Return channels share a mixer in pairs: channels 4 and 5 both give 2, which
			// fxReturnMixer turns into XFX Mixer number 3.
			final int folderId = channelIndex / 2;
			return (ChannelSource) new OutputRouting(channelLayout, folderId, channelIndex).bind(fxReturnMixer(folderId, folderIndex));
		}
		if(inputGroup.type == 2) {
			int channelGroup = channelIndex / 2;
			// Stereo sends add the linked route's count before halving: with link.count 4,
			// channelIndex 1 gives (4 + 1) / 2 = 2.
			if(inputGroup.stereo) {
				channelGroup = (inputGroup.link.count + channelIndex) / 2;
			}
			return (ChannelSource) new InputRouting(channelLayout, inputGroup, channelIndex).bind(fxSendMixer(channelGroup, folderIndex));
		}
		// Type 8 binds DCA levels; any other type outside 4 to 7 has no source.
		if(inputGroup.type != 4 && inputGroup.type != 5 && inputGroup.type != 6 && inputGroup.type != 7) {
			if(inputGroup.type == 8) {
				return (ChannelSource) new PortRouting(channelLayout, channelIndex).bind(processorNamed("DCA Levels and Mutes"));
			}
			return null;
		}
		// Mix types route through the Mix Matrix with the mapped mix index.
		return (ChannelSource) new AuxRouting(channelLayout, inputGroup, getIndexFor(inputGroup, channelIndex)).bind(processorNamed("Mix Matrix"));
	}

}
