/*
 * Builds a channel's gate as a GateEffect with on, threshold, range, attack, release and an
 * "expander" flag, all under the channel base's "/gate" path. The numeric controls take their
 * descriptors from channelInput's gate fields. A meter value is added only when the factory has
 * slot 11. A sidechain is built from GateKeySource paths and always includes a key filter.
 */
package lorviDex.compressor4;

import lorviDex.model3.ChannelPaths;
import lorviDex.routing13.BusRoutingProcessor;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.model2.FloatValue;

public final class GateBuilder extends TypedFactoryChannel<GateEffect, BusRoutingProcessor> {
    public GateBuilder(BusRoutingProcessor processor) {
        super(processor);
    }

    public final GateEffect build() {
        GateEffect gate = new GateEffect();
        if (factory.hasSlot(11)) gate.meter = new FloatValue();

        gate.setEnabled(createBoolControl(factory.paramNames.getChannelBase() + "/gate/on", false));
        gate.setThreshold(createFloatControl(factory.paramNames.getChannelBase() + "/gate/threshold", channelInput.gateThreshold));
        gate.setRange(createFloatControl(factory.paramNames.getChannelBase() + "/gate/range", channelInput.gateRange));
        gate.setAttack(createFloatControl(factory.paramNames.getChannelBase() + "/gate/attack", channelInput.gateAttack));
        gate.setRelease(createFloatControl(factory.paramNames.getChannelBase() + "/gate/release", channelInput.gateRelease));
        // The expander flag is added as a named property rather than through a dedicated setter,
        // and it defaults to false.
        gate.addNamedProperty(
                "expander",
                createBoolControl(factory.paramNames.getChannelBase() + "/gate/expander", false)
        );
        SidechainBuilder sidechain = new SidechainBuilder(factory, new GateKeySource(factory.paramNames));
        sidechain.hasKeyFilter = true;
        gate.setSidechain(sidechain.build());
        return gate;
    }

    /**
     * Supplies the gate's sidechain paths: the key filter under "/gate/keyfilter" and the key
     * source under "/gatekeysrc", outside the "/gate" branch.
     */
    static final class GateKeySource implements SidechainBuilder.KeyPaths {
        private final ChannelPaths profile;

        private GateKeySource(ChannelPaths profile) {
            this.profile = profile;
        }

        @Override
        public final String getKeyFilter() {
            return profile.getChannelBase() + "/gate/keyfilter";
        }

        @Override
        public final String getKeySource() {
            return profile.getChannelBase() + "/gatekeysrc";
        }
    }
}
