/*
 * Builds an effect chain of exactly two EffectChannel modules and gives each one a view wired to
 * one input and two outputs.
 */
package lorviDex.effects11;

import lorviDex.paths2.DevicePaths;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.views.ModuleView;

public class ChannelBank extends EffectChain<EffectChannel> {

    public ChannelBank(
        final EffectPluginBase plugin,
        final DevicePaths paths
    ) {
        initModules(2);
        // The array is created again after initModules(2), so modules holds only channels made by
        // createChannel.
        modules = new EffectChannel[2];
        for (int index = 0; index < modules.length; index += 1) {
            modules[index] = createChannel(index, plugin, paths);
        }
    }

    /**
     * Subclasses can override this to supply their own channel; it runs from the constructor,
     * before any subclass fields are set.
     */
    protected EffectChannel createChannel(
        final int index,
        final EffectPluginBase plugin,
        final DevicePaths paths
    ) {
        return new EffectChannel(this, index, plugin, paths);
    }

    @Override
    public final ModuleView createView(final int index, final int mode) {
        EffectModule module = modules[index];
        ModuleView view = new ModuleView(index, this);
        // The module needs at least one input port and two output ports, or the array reads throw.
        view.input1 = module.inputPorts[0];
        view.output1 = module.outputPorts[0];
        view.output2 = module.outputPorts[1];
        return view;
    }

    @Override
    public final EffectNode<?> getModuleAt(final int index, final int mode) {
        // Returns null for every index and mode.
        return null;
    }
}
