package lorviDex.parts;

import lorviDex.channel5.Channel;
import lorviDex.channel6.PairLinker;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.moduledata.ModuleData;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;

/**
 * The stereo link of a mix bus with its partner bus: the switch under the link source its
 * builder's model names ({@link ModuleData#getLinkSource()}), registered with the console's
 * dispatcher and set on the channel as its link route; the pair is the one
 * {@link PairLinker#findNeighbors} gives.
 */
public final class MixLink extends PairLinker {

	public MixLink(ModuleBase<?, ? extends ModuleData> builder, Channel channel, ConsoleBase<?> console) {
		super(channel, console);
		// The switch's path is the link source from the builder's model, and it starts false.
		Property<Boolean> linked = console.metering.createBoolean(builder.owner.getLinkSource(), false);
		builder.factory.register(linked);
		setBypass(linked);
		// The channel gets this link as its route only after the switch is set.
		channel.setRoute(this);
	}
}
