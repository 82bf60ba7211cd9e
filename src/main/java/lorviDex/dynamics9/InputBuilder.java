/*
 * Builds a channel's input slot from a phase-invert switch and a trim control. When feature 7 is
 * supported, it also adds a separate high-pass filter section with its own On switch and
 * frequency.
 */
package lorviDex.dynamics9;

import lorviDex.channel6.DefaultSlot;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.strips.ChannelStrip;

public final class InputBuilder extends TypedFactoryChannel<DefaultSlot, ChannelStrip>
{
    public InputBuilder(ChannelStrip strip)
    {
        super(strip);
    }

    public final DefaultSlot buildInput()
    {
        var sn = new InputSettings();
        sn.setInvert(createBoolControl(factory.paths.mixingPath(0) + "/Input/Phase", false));
        sn.setTrim(createFloatControl(factory.paths.mixingPath(0) + "/Input/Gain", channelInput.inputGain));
        // ParametricEqBuilder checks the same feature the opposite way. Without feature 7 there is
        // no HPF section here, and PEQ band 0 carries the high-pass switch instead.
        if (factory.supports(7)) {
            var hpf = new SectionLib.HighPass();
            hpf.setEnabled(createBoolControl(factory.paths.mixingPath(0) + "/PEQ/Bank/HPF/On", true));
            hpf.setFrequency(createFloatControl(factory.paths.mixingPath(0) + "/PEQ/Bank/HPF/Frequency", channelInput.lowCutFreq));
            sn.setFilters(new SectionNode[] { hpf });
        }
        return sn;
    }
}
