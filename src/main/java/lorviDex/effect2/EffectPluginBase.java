/*
 * Links console channels in pairs through RoutingSelector, each of which takes a partner channel
 * through setBypass. The aux and FX-return buses are paired element by element, and the main bus
 * channel is paired with the channel right after it. Each selector's excludeItem override decides
 * which properties the base exclusion rules keep or drop. bindLinks reads model and channels from
 * MixerConsole, so they must be set before it is called.
 */
package lorviDex.effect2;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.builder.NodeBuilder;
import lorviDex.datamodel.NodeProperty;
import lorviDex.dispatch2.Describer;
import lorviDex.console.MixerConsole;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.channel6.Params;
import lorviDex.routing.binding.RoutingSelector;
import lorviDex.target.Target2;
import lorviDex.util.Functions;

public abstract class EffectPluginBase<T extends MixerBase > extends MixerConsole {
			
	public EffectPluginBase(final Target2 consoleHolder) {
		super(consoleHolder);
	}

	/**
	 * The main bus uses channels[offset] with channels[offset + 1] as its partner. For example, an
	 * offset of 40 pairs channel 40 with 41.
	 */
	protected final void bindLinks() {
		this.linkPairs(model.auxBus);
		this.linkPairs(model.fxReturnBus);
		// bind main bus
		new RoutingSelector(channels[model.mainBus.offset], this) {
			
			@Override 
			public final boolean excludeItem(final String key, final NodeProperty item) {
				// Keeps every base exclusion and adds the main bus's send levels, which are keys
				// starting with Params.mix + ".sends" and ending in the meter level key.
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


	/**
	 * Steps by two and pairs element i with element i + 1, so the presenter list needs an even
	 * count. A list of 8 gives the pairs 0-1, 2-3, 4-5 and 6-7.
	 */
	private void linkPairs(final BusRouteConfig busLink) {
		final var src2 = this.createPresenter(busLink);
		for (var i = 0; i < src2.size(); i += 2) {
			final var src1 = (Channel) src2.get(i);
			
			new RoutingSelector(src1, this) {
				@Override
				public final boolean excludeItem(final String key, final NodeProperty item) {
					// Properties of kind 10 are never excluded, overriding the base rule; all
					// others fall through to it.
					if (item.getProperty().kind == 10)
						return false;
					return super.excludeItem(key, item);
				}
				
			}.setBypass((Channel) src2.get(i + 1));
		}
	}


	/** Makes the path describer of a channel from the channel's builder. */
	public abstract Functions.Function2<Describer, NodeBuilder<?>> builderFactory();

	/** The same factory, under the name some consoles give it. */
	public Functions.Function2<Describer, NodeBuilder<?>> createSectionFactory() {
		// Only delegates, so overriding builderFactory also changes this.
		return builderFactory();
	}

}
