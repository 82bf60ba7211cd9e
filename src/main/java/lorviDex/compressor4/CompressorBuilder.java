/*
 * Builds a channel's compressor as a CompressorModeHandler wired to its parameters. build() first
 * assembles a generic DynamicsControls set and stores it as the handler's fallback. That set holds
 * on, threshold, ratio, gain, attack, release, auto time, soft knee and sidechain. It then creates
 * the model-specific parameters that the handler swaps in per model, and adds a separate limiter
 * group to the channel node. Last, it binds the compressor model selector so that the current
 * model is applied now and again on each change. Every parameter path is the channel base from
 * factory.paramNames plus a fixed suffix, for example base + "/comp/threshold".
 */
package lorviDex.compressor4;

import lorviDex.bindings.OnOffParam;
import lorviDex.bindings.ParameterBinding;
import lorviDex.choice.Choices;
import lorviDex.control.Controllable;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.datamodel.ContainerNode;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.model3.ChannelPaths;
import lorviDex.routing13.BusRoutingProcessor;
import lorviDex.channel6.Params;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.model2.FloatValue;

public final class CompressorBuilder extends TypedFactoryChannel<Controllable, BusRoutingProcessor> {
    public CompressorBuilder(BusRoutingProcessor processor) {
        super(processor);
    }

    public final Controllable build() {
        var compressor = new CompressorModeHandler(factory.node, channelInput);

        DynamicsControls controls = new DynamicsControls();
        // The meter value exists only when the factory reports slot 12; the model sets built later
        // copy whatever is here.
        if (factory.hasSlot(12)) controls.meter = new FloatValue();

        controls.setEnabled(createBoolControl(factory.paramNames.getChannelBase() + "/comp/on", false));
        controls.setThreshold(createFloatControl(factory.paramNames.getChannelBase() + "/comp/threshold", channelInput.threshold));
        controls.setRatio(createFloatControl(factory.paramNames.getChannelBase() + "/comp/ratio", channelInput.ratio));
        controls.setGain(createFloatControl(factory.paramNames.getChannelBase() + "/comp/gain", channelInput.gain));
        controls.setAttack(createFloatControl(factory.paramNames.getChannelBase() + "/comp/attack", channelInput.attack));
        controls.setRelease(createFloatControl(factory.paramNames.getChannelBase() + "/comp/release", channelInput.release));
        controls.addTypedProperty(Params.DynamicsParams.autoTime, createBoolControl(factory.paramNames.getChannelBase() + "/comp/automode", false))
                .label = "Auto Time";
        // The soft-knee property is kept in a local so that one property backs both the typed
        // soft-knee entry and the knee control built over it.
        Property softKnee = createBoolControl(factory.paramNames.getChannelBase() + "/comp/softknee", false);
        controls.addTypedProperty(Params.DynamicsParams.softKnee, softKnee);
        controls.setKnee(new OnOffParam(softKnee, 1.0F));

        // Sidechain paths come from CompressorKeySource. The key filter is included only when the
        // factory has slot 18, unlike the gate, which always includes it.
        SidechainBuilder sidechain = new SidechainBuilder(factory, new CompressorKeySource(factory.paramNames));
        sidechain.hasKeyFilter = factory.hasSlot(18);
        controls.setSidechain(sidechain.build());
        // The fallback must be in place before applyModel below runs. Every model branch copies
        // enable, meter and sidechain from it, and the default branch installs it as is.
        compressor.fallback = controls;

        // These two integer parameters are made directly through paramFactory, so they are
        // registered with automation explicitly here. Both default to 0.
        compressor.optionMode = paramFactory.createInt(factory.paramNames.getChannelBase() + "/opt/mode", 0);
        automation.register(compressor.optionMode);
        compressor.compMode = paramFactory.createInt(factory.paramNames.getChannelBase() + "/comp/mode", 0);
        automation.register(compressor.compMode);
        // Each model-specific control takes its descriptor from channelInput by name. For example,
        // "peakReduc" feeds peakReduction, which model 1 uses as its threshold.
        compressor.peakReduction = createFloatControl(factory.paramNames.getChannelBase() + "/comp/peak", channelInput.getParam("peakReduc"));
        compressor.fetGainIn = createFloatControl(factory.paramNames.getChannelBase() + "/comp/input", channelInput.getParam("fetCompGainIn"));
        compressor.fetGainOut = createFloatControl(factory.paramNames.getChannelBase() + "/comp/output", channelInput.getParam("fetCompGainOut"));
        compressor.britMakeup = createFloatControl(factory.paramNames.getChannelBase() + "/comp/makeup", channelInput.getParam("britCompMakeup"));
        compressor.clRecovery = createFloatControl(factory.paramNames.getChannelBase() + "/comp/recovery", channelInput.getParam("clCompRec"));
        compressor.compression160 = createFloatControl(factory.paramNames.getChannelBase() + "/comp/compression", channelInput.getParam("160CompComp"));
        compressor.everGainReduction = createFloatControl(factory.paramNames.getChannelBase() + "/comp/gainred", channelInput.getParam("everCompGr"));
        compressor.fcTimeConstant = createFloatControl(factory.paramNames.getChannelBase() + "/comp/timeconstant", channelInput.getParam("fcCompTc"));
        // The tbMode control is created with no choices of its own; the ParameterBinding pairs it
        // with the "tbCompMode" descriptor, and model 8 exposes it as its mode.
        compressor.tbMode = new ParameterBinding(createFloatControl(factory.paramNames.getChannelBase() + "/comp/selectatrt", (Choices) null), channelInput.getParam("tbCompMode"));
        // The limiter group sits beside the dynamics controls with key "limit" and priority 5. It
        // is added to the channel node's properties and is not touched by model switching.
        ContainerNode group = new ContainerNode();
        NodeInfo info = group.getProperty();
        info.key = "limit";
        info.priority = 5;
        info.label = "Limiter";
        group.addNamedProperty("limitThr", createFloatControl(factory.paramNames.getChannelBase() + "/limit/threshold", channelInput.getParam("limitThr")))
                .label = "Limit Thr";
        group.addNamedProperty("limitOn", createBoolControl(factory.paramNames.getChannelBase() + "/limit/limiteron", false))
                .label = "Limit On";
        factory.node.properties.addChild(group, false);
        Property property =
                createFloatControl(factory.paramNames.getChannelBase() + "/opt/compmodel", (Choices) null);
        // The descriptor is passed as a lambda, so channelInput.getParam("compModel") is looked up
        // when the binding calls it rather than at this point.
        Property compModel =
                new ParameterBinding(property, () -> channelInput.getParam("compModel"));
        // setMode must come first because applyModel reads compModel's value type. The listener
        // then reapplies the mapping on each change, and the direct call applies the current value
        // immediately.
        compressor.setMode(compModel);
        compModel.addListener((DataListener) compressor);
        compressor.applyModel((Integer) compModel.getValue());
        return compressor;
    }

    /**
     * Supplies the compressor's sidechain paths under the channel base: the key filter under
     * "/comp/keyfilter", while the key source uses "/compkeysrc" outside the "/comp" branch.
     */
    static final class CompressorKeySource implements SidechainBuilder.KeyPaths {

        private final ChannelPaths profile;

        private CompressorKeySource(ChannelPaths profile) {
            this.profile = profile;
        }

        @Override
        public final String getKeyFilter() {
            return profile.getChannelBase() + "/comp/keyfilter";
        }

        @Override
        public final String getKeySource() {
            return profile.getChannelBase() + "/compkeysrc";
        }
    }
}
