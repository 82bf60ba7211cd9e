/*
 * Stage box manager for the AHFX layout. It adds route types 101 (stereo send) and 102 (return) to
 * naming, colour, dynamics, EQ and source building. It also supplies the AHFX id sets that
 * StageBoxManager's shared createEq and createDynamics call back into. Source building casts the
 * layout to AhfxChannelLayout, and both FX manager factories share one private builder.
 */
package lorviDex.stagebox;

import lorviDex.ahfx.AhfxChannelLayout;
import lorviDex.sizing.ChannelSize;
import lorviDex.host.ProcessorHost;
import lorviDex.dynamics.DynamicsUnit;
import lorviDex.info.ChannelInfo;
import lorviDex.info.SideChainInfo;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mapping.BaseChannelMapper;
import lorviDex.mixes.AhfxInputMixer;
import lorviDex.mixes.AhfxProxy;
import lorviDex.mixes.ChannelSourceCopy;
import lorviDex.mixes.ChannelSourceCopyB;
import lorviDex.mixes.ChannelSourceCopyC;
import lorviDex.mixes.ChannelSourceCopyD;
import lorviDex.params.ParamSet;
import lorviDex.params2.AhfxParamIds;
import lorviDex.params2.CompressorParamIds;
import lorviDex.params2.CompressorSettings;
import lorviDex.params2.DynamicsSettings;
import lorviDex.params2.EqSettings;
import lorviDex.params2.FxChannelIds;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sources.ChannelSource;
import lorviDex.sources.IndexSource;
import lorviDex.format.Formatter2;

public final class AhfxManager extends StageBoxManager {
    /**
     * The parent keeps the layout. createSource casts it before testing the route type, so even
     * routes passed on to the parent need an AhfxChannelLayout.
     */
    public AhfxManager(ChannelLayout channelLayout) {
        super(channelLayout);
    }

    @Override
    public final ChannelSize nameColour(BusRouteConfig routeConfig, int offset) {
    	// typeName ends in a space, so route type 101 yields the host name "Stereo AHFX Send
    	// Channel Name Colour Manager".
    	ProcessorHost host = processorNamed(typeName(routeConfig) + "Name Colour Manager");
    	// The colour channel places types 101 and 102 at baseAddress() + 8 and leaves other types
    	// to ChannelSize.
    	return new AhfxColourChannel(channelLayout, host, routeConfig, offset);
    }

    @Override
    public final String typeName(BusRouteConfig routeConfig) {
    	if (routeConfig.type == 101)
    		return "Stereo AHFX Send Channel ";
    	if (routeConfig.type == 102)
    		return "AHFX Return Channel ";
    	return super.typeName(routeConfig);
    }

    /**
     * Private so that createFxManager and createSource(int) both return the same kind of sender.
     */
    private lorviDex.messages.BytePayloadSender createAhfxFxManager(int index) {
        // Names use index + 1, so index 0 is formatted with the number 1.
        return new lorviDex.messages.BytePayloadSenderFinal( processorNamed("FX Manager " + Formatter2.padTwo (index + 1)));
    }

    @Override
    public final lorviDex.messages.OpcodePacketSender opcodeSender(int index) {
        return new lorviDex.messages.OpcodePacketSender( processorNamed("AHFX Manager " + Formatter2.padTwo (index + 1)));
    }

    @Override
    public final DynamicsUnit createDynamicsUnit(int dcaOffset) {
        // The parent already wraps the MixerFactory unit in OffsetOpcodeMapper, so the result is
        // an OffsetOpcodeMapperExt around that wrapper.
        return new lorviDex.messages.OffsetOpcodeMapperExt(super.createDynamicsUnit(dcaOffset));
    }

    @Override
    public final ChannelInfo baseProcessor() {
        // StageBoxManager.createDynamics asks for this on every strip, so AHFX strips get the FX
        // ids, each 5 above the mixer ones.
        return new FxChannelIds();
    }

    @Override
    public final BaseChannelMapper createChannelMapper() {
        // Wraps the parent's "Channel Mapper" mapper, shifting each resolved id up by one.
        return new AhfxChannelMapper (super.createChannelMapper());
    }

    @Override
    public final <X extends ProcessorHost> X createEq(BusRouteConfig routeConfig, int dcaOffset, int fxOffset) {
        // The parent picks the compressor host and info by route and then calls createBinding,
        // which here builds a CompressorParamIds.
        return super.createEq(routeConfig, dcaOffset, fxOffset);
    }

    @Override
    public final DynamicsSettings dynamics(BusRouteConfig routeConfig, int dcaOffset, int fxOffset) {
    	if (routeConfig.type == 101)
    		return processorNamed("AHFX Dynamics, FX Channel " + Formatter2.padTwo(dcaOffset + 1), fxOffset, new DynamicsSettings());
        // Every type except 101, including 102 and non-AHFX routes, gets the RETURN name.
        // dcaOffset + 1 numbers the channel, and fxOffset goes to processorNamed.
        return processorNamed("RETURN AHFX Dynamics, FX Channel " + Formatter2.padTwo(dcaOffset + 1), fxOffset, new DynamicsSettings());
    }

    @Override
    public final EqSettings eq(BusRouteConfig routeConfig, int dcaOffset, int fxOffset) {
    	if (routeConfig.type == 101)
    		return processorNamed("Parametric EQ Send, AHFX Channel " + Formatter2.padTwo(dcaOffset + 1), fxOffset, new EqSettings());
        // As in dynamics, any type except 101 takes the plain EQ name.
        return processorNamed("Parametric EQ, AHFX Channel " + Formatter2.padTwo(dcaOffset + 1), fxOffset, new EqSettings());
    }

    @Override
    public final ParamSet createBinding(ProcessorHost host, ChannelInfo channelInfo, BusRouteConfig routeConfig, int dcaOffset, int fxOffset) {
        // The compressor is named from channelName for this route and offset. The host from
        // createEq stays the param set's host, while these settings become its preset target.
        CompressorSettings compressorSettings = processorNamed("Compressor, " + channelName(routeConfig, dcaOffset), fxOffset, new CompressorSettings());
        return new CompressorParamIds(host, channelInfo, compressorSettings);
    }

    @Override
    public final SideChainInfo createSideChain() {
        return new AhfxParamIds();
    }

    @Override
    public final ChannelSource createSource(BusRouteConfig routeConfig, int dcaOffset, int fxOffset) {
    	// Types 0, 3, 4 to 7, 101 and 102 get AHFX proxies or copies. Types 2, 8 and all others go
    	// to StageBoxManager.createSource, which gives null for types it does not know.
    	AhfxChannelLayout ahfxMixer = (AhfxChannelLayout)channelLayout;
    	if (routeConfig.type == 0) {
    		AhfxProxy subChannelSource = (AhfxProxy)(new AhfxProxy( ahfxMixer, routeConfig, dcaOffset) .withHost(processorNamed("Input to AHFX Proxy")));
    		return (ChannelSource)(new AhfxInputMixer ( ahfxMixer, routeConfig, dcaOffset, subChannelSource) .withHost(inputMixer()));
    	}
    	else if (routeConfig.type == 101) {
			// The send copy reads the layout's ahfxSendRoute, not the routeConfig passed in.
			return (ChannelSource)(new ChannelSourceCopy ( ahfxMixer, ahfxMixer.ahfxSendRoute, dcaOffset ) .withHost(processorNamed("AHFX Send Mixer")));
		}
		else if (routeConfig.type == 102) {
    		AhfxProxy subChannelSource = (AhfxProxy)(new AhfxProxy( ahfxMixer, routeConfig, dcaOffset, 256) .withHost(processorNamed("AHFx Return to AHFX Proxy")));
    		// The return mixer takes the doubled offset, so dcaOffset 3 becomes 6, as the FX
    		// return branch below also does.
    		return (ChannelSource)(new ChannelSourceCopyC ( ahfxMixer, dcaOffset << 1, subChannelSource) .withHost(processorNamed("AHFX Return Mixer")));
		}
		else if (routeConfig.type == 3) {
			AhfxProxy subChannelSource = (AhfxProxy)(new AhfxProxy( ahfxMixer, routeConfig, dcaOffset, 512) .withHost(processorNamed("Fx Return to AHFX Proxy")));
			return (ChannelSource)(new ChannelSourceCopyB ( ahfxMixer, dcaOffset << 1, subChannelSource) .withHost(processorNamed("FX Return Mixer")));
		}
		else if (routeConfig.type == 4 || routeConfig.type == 5 || routeConfig.type == 6 || routeConfig.type == 7) {
			AhfxProxy subChannelSource = (AhfxProxy)(new AhfxProxy( ahfxMixer, routeConfig, dcaOffset, 1024) .withHost(processorNamed("Mix To AHFX Proxy")));
			// Mix routes are indexed by getBusIndex instead of the raw offset, and the copy is
			// hosted on the shared mix mixer.
			return (ChannelSource)(new ChannelSourceCopyD ( ahfxMixer, routeConfig, getBusIndex(routeConfig, dcaOffset), subChannelSource) .withHost(mixMixer()));
		}
		else
            return super.createSource(routeConfig, dcaOffset, fxOffset);
		}

    @Override
    public final ChannelSource getSource(int index) {
        // Null for every index, where the parent builds an input OffsetMap.
        return null;
    }

    @Override
    public final lorviDex.messages.BytePayloadSender createFxManager(int index) {
        return createAhfxFxManager(index);
    }

	@Override
	public final IndexSource createSource(int index) {
		// Uses the same builder as createFxManager, so both return a new BytePayloadSenderFinal on
		// each call.
		return createAhfxFxManager(index);
	}
}
