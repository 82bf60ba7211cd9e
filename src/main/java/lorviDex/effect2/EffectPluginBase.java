package lorviDex.effect2;

import lorviDex.bus.BusConfig;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.constants.const_t;
import lorviDex.exclude.ExcludeCandidate;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.nodes.behavior_t;
import lorviDex.channel6.Params;
import lorviDex.routing.binding.RoutingSelector;
import lorviDex.target.Target2;
import lorviDex.util.Functions;

public abstract class EffectPluginBase<T extends MixerBase > extends ConsoleBase<T> {
			
	public EffectPluginBase(final Target2 consoleHolder) {
		super(consoleHolder);
	}

	/**
	 * Links aux and FX return buses as odd/even pairs, then links the main bus with the channel
	 * directly after it.
	 */
	protected final void bindLinks() {
		this.linkPairs(model.auxBus);
		this.linkPairs(model.fxReturnBus);
		// bind main bus
		new RoutingSelector(channels[model.mainBus.offset], this) {
			
			@Override 
			public final boolean excludeItem(final String key, final ExcludeCandidate item) {
				if (super.excludeItem(key, item))
					return true;
				
				// exclude send levels
				if (key.startsWith(Params.mix + ".sends") && key.endsWith(Params.MeterParams.level.key)) {					
					return true;
				}
				
				return false;
			}
		}.setBypass(channels[model.mainBus.offset + 1]);
	}


	private void linkPairs(final BusRouteConfig busLink) {
		final var src2 = this.getChannels((BusConfig) busLink);
		// Steps by two, pairing channel i with i + 1. An odd channel count would make get(i + 1)
		// run past the end.
		for (var i = 0; i < src2.size(); i += 2) {
			final var src1 = (Channel) src2.get(i);
			
			new RoutingSelector(src1, this) {
				@Override
				public final boolean excludeItem(final String key, final ExcludeCandidate item) {
					// Items of kind 10 are always linked and skip the base exclusion rules.
					if (item.kind() == 10)
						return false;
					return super.excludeItem(key, item);
				}
				
			}.setBypass((Channel) src2.get(i + 1));
		}
	}


	public abstract Functions.Function2<const_t, behavior_t<?>> nodeFactory();

}
