package lorviDex.effects11;

import lorviDex.effect.EffectNode;
import lorviDex.effect.EffectModule;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.model2.PeakValue;
import lorviDex.paths2.DevicePaths;

/**
 * One effect channel of a plugin's channel bank: one input and two output meters, and the effect
 * selector at the slot's FX path. No effect types are declared for it, so every selection gives the
 * generic empty slot ({@link ModuleSlot}).
 */
public final class EffectChannel extends EffectModule {

    public EffectChannel(final ChannelBank bank, final int index, final EffectPluginBase plugin, final DevicePaths paths) {
        super(bank, index);
        // Mono in, stereo out: one input meter and two output meters.
        inputPorts = new PeakValue[] { new PeakValue() };
        outputPorts = new PeakValue[] { new PeakValue(), new PeakValue() };
        // The selected type lives at the slot's FX path and starts at 0.
        modeParameter = plugin.metering.createInt(DevicePaths.fxPath(index), 0);
        plugin.getConnection().register(modeParameter);
        modeParameter.addListener(this);
    }

    @Override
    public EffectNode<?> getModule(final int effectId) {
        // Any id, including ones getPorts does not list, gives a new empty slot.
        return new ModuleSlot(this);
    }

    @Override
    public ParameterInfo[] getPorts() {
        // Only type 0 is listed.
        return toPorts(new int[] { 0 });
    }
}
