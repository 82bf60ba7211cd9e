/*
 * Builds one EffectSlots per FX return bus and connects each one's two output ports to the curveIn
 * and curveOut of its return channel.
 */
package lorviDex.delay;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.console6.EffectsModule;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.model2.FloatValue;
import lorviDex.reader.DeviceText;

public final class EffectSlotList extends EffectChain<EffectSlots>
{
	public EffectSlotList(final EffectsModule context, final DeviceText params)
	{
		parameterArray = new FloatValue[0];

		// The bus count sets both initModules and the modules array length; a count of 0 leaves an
		// empty chain.
		final int n = context.model.fxReturnBus.count;
		initModules(n);
		modules = new EffectSlots[n];
		for (int i = 0; i < modules.length; i++)
			modules[i] = new EffectSlots(this, i, context, params);

		final BusRouteConfig fxs = context.model.fxReturnBus;
		for (int i = 0; i < n; i++)
		{
			// Return channels sit at consecutive indices from the bus offset, e.g. offset 20 puts
			// module 1 on channels[21].
			final Channel fxCh = context.channels[fxs.offset + i];
			modules[i].outputPorts[0] = fxCh.curveIn;
			modules[i].outputPorts[1] = fxCh.curveOut;
		}
	}

	@Override
	public final EffectNode<?> getModuleAt(final int group, final int index)
	{
		// Ignores group and always asks modules[0], so the chain must have at least one module.
		return modules[0].getModule(index);
	}
}
