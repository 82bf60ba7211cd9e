/*
 * Builds gate controls for a channel strip, and a gate/ducking pair that switches between them.
 * buildGate binds threshold, range, attack, hold and release under "/Gate/Bank/Gate". When feature
 * 15 is supported it also adds a key-source sidechain. buildDucker calls buildGate first and then
 * builds a second control set under "/Gate/Bank/Ducking". A "Type" choice bound to GateDuckerMode
 * picks which set the node uses.
 */
package lorviDex.dynamics9;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.control.Controllable;
import lorviDex.observe.DataListener;
import lorviDex.modules.GateControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.modes.ValueRouter;
import lorviDex.sections.SectionList;
import lorviDex.strips.ChannelStrip;
import lorviDex.model2.FloatValue;

public final class GateBuilder extends TypedFactoryChannel<Controllable, ChannelStrip>
{
    public GateBuilder(ChannelStrip strip)
    {
        super(strip);
    }

    public final GateControls buildGate()
    {
        var gate = new GateControls(new FloatValue());
        // The constructor gets a fresh FloatValue, but levelMeter is then replaced by the node's
        // shared meter. The ducker does the same, so both sets show one meter.
        gate.levelMeter = factory.node.levelMeter;
        gate.setEnabled(createBoolControl(factory.paths.mixingPath(0) + "/Gate/On", false));
        gate.setThreshold(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Gate/Threshold", channelInput.gateThreshold));
        gate.setRange(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Gate/Range", channelInput.gateRange));
        gate.setAttack(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Gate/Attack", channelInput.gateAttack));
        gate.setHold(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Gate/Hold", channelInput.gateHold));
        // Release is stored at the "Decay" path. The ducking bank below follows the same naming.
        gate.setRelease(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Gate/Decay", channelInput.gateRelease));
        // sidechain
        if (factory.supports(15)) {
            // channel is the console handed to KeySourceList. The list numbers the other channels'
            // sources from it.
            var sc = new KeySourceList(channelInput.eqLayout, channel);
            sc.setFilterChain(new SectionList());
            var sel = paramFactory.createString(factory.paths.mixingPath(0) + "/Gate/KeyIn/SourceSelect", "SELF PRE EQ");
            automation.onRemoved(sel);
            // The four source names and the integer "Source" index below are both given to one
            // ValueRouter. The index starts at 0.
            var routeBinding = new ChoiceProperty(sel,
                new String[] { "SELF PRE EQ", "SELF POST EQ", "OTHER POST EQ", "MIX OUT" },
                () -> null);
            var routeIndex = paramFactory.createInt(factory.paths.mixingPath(0) + "/Gate/KeyIn/Source", 0);
            automation.onRemoved(routeIndex);
            sc.setSource(new ValueRouter(routeBinding, routeIndex));
            gate.setSidechain(sc);
        }
        return gate;
    }

    public final Controllable buildDucker()
    {
        var m = new GateDuckerMode(factory.node);
        m.gate = buildGate();
        var duck = m.ducker = new GateControls(new FloatValue());
        duck.levelMeter = factory.node.levelMeter;
        // The ducker reuses the gate's On control instead of creating its own, so one switch
        // enables both sets.
        duck.setEnabled(m.gate.getEnabled());
        // The ducking parameters take their defaults and ranges from the same gate* entries as the
        // gate. Only their paths differ.
        duck.setThreshold(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Ducking/Threshold", channelInput.gateThreshold));
        duck.setRange(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Ducking/Range", channelInput.gateRange));
        duck.setAttack(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Ducking/Attack", channelInput.gateAttack));
        duck.setHold(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Ducking/Hold", channelInput.gateHold));
        duck.setRelease(createFloatControl(factory.paths.mixingPath(0) + "/Gate/Bank/Ducking/Decay", channelInput.gateRelease));
        var type = paramFactory.createString(factory.paths.mixingPath(0) + "/Gate/Bank/Type", "GATE");
        // The mode object serves as the fallback argument and, after setMode, as the listener. A
        // type change therefore reaches its dataChanged.
        var typeBinding = new ChoiceProperty(type, GateDuckerMode.modes, m);
        m.setMode(typeBinding);
        typeBinding.addListener((DataListener) m);
        // The node starts with the gate set. Later changes go through GateDuckerMode.dataChanged,
        // which calls setGate again.
        factory.node.setGate(m.gate);
        return m;
    }
}
