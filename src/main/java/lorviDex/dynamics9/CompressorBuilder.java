/*
 * Builds a channel strip's compressor. Each parameter is a control bound to a path under
 * mixingPath(0) + "/Comp", with its default or range taken from channelInput. The DynamicsControls
 * are held by a CompModeControl, which is what build returns. A string "Type" parameter is bound
 * to that mode control through a ChoiceProperty, and the mode control listens to it.
 */
package lorviDex.dynamics9;

import lorviDex.bindings.FilterSection;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.control.Controllable;
import lorviDex.observe.DataListener;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.sections.SectionList;
import lorviDex.strips.ChannelStrip;
import lorviDex.model2.FloatValue;

public final class CompressorBuilder extends TypedFactoryChannel<Controllable, ChannelStrip>
{
    public CompressorBuilder(ChannelStrip strip)
    {
        super(strip);
    }

    public final Controllable build()
    {
        // The mode control is created first, and the DynamicsControls are assigned to its controls
        // field in the same expression.
        var mode = new CompModeControl(factory.node);
        var comp = mode.controls = new DynamicsControls();
        comp.levelMeter = new FloatValue();
        comp.setEnabled(createBoolControl(factory.paths.mixingPath(0) + "/Comp/On", false));
        comp.setThreshold(createFloatControl(factory.paths.mixingPath(0) + "/Comp/Bank/Compressor/Threshold", channelInput.threshold));
        // knee curve choice
        var knee = paramFactory.createString(factory.paths.mixingPath(0) + "/Comp/Bank/Compressor/Knee", "SOFT-2");
        // The knee string comes straight from paramFactory, so it is passed to
        // automation.onRemoved here. The key-source selector below is handled the same way.
        automation.onRemoved(knee);
        // The binding falls back to defaults.knee, while the stored string starts at
        // "SOFT-2", which must be one of these three names.
        var kneeBind = new ChoiceProperty(knee, new String[] { "HARD", "SOFT-2", "SOFT-5" }, () -> channelInput.knee);
        comp.setKnee(new FilterSection(kneeBind));
        comp.setAttack(createFloatControl(factory.paths.mixingPath(0) + "/Comp/Bank/Compressor/Attack", channelInput.attack));
        comp.setRatio(createFloatControl(factory.paths.mixingPath(0) + "/Comp/Bank/Compressor/Ratio", channelInput.ratio));
        comp.setRelease(createFloatControl(factory.paths.mixingPath(0) + "/Comp/Bank/Compressor/Release", channelInput.release));
        comp.setGain(createFloatControl(factory.paths.mixingPath(0) + "/Comp/Bank/Compressor/Gain", channelInput.gain));
        // sidechain
        if (factory.supports(15)) {
            var sc = new SelfEqOptions(channelInput.eqLayout);
            sc.setFilterChain(new SectionList());
            var sel = paramFactory.createString(factory.paths.mixingPath(0) + "/Comp/KeyIn/SourceSelect", "SELF PRE EQ");
            automation.onRemoved(sel);
            // The supplier returns null, so this binding has no fallback value.
            sc.setSource(new ChoiceProperty(sel, new String[] { "SELF PRE EQ", "SELF POST EQ" }, () -> null));
            comp.setSidechain(sc);
        }
        var type = paramFactory.createString(factory.paths.mixingPath(0) + "/Comp/Bank/Type", "COMP");
        // The mode control is passed where the knee binding takes a default supplier.
        var typeBinding = new ChoiceProperty(type, CompModeControl.modeNames, mode);
        mode.setMode(typeBinding);
        // setMode runs before the listener is added, and the mode control then receives every
        // later change of the type choice.
        typeBinding.addListener((DataListener) mode);
        // comp is registered as the node's dynamics, while the caller receives the wrapping mode
        // control.
        factory.node.setDynamics(comp);
        return mode;
    }
}
