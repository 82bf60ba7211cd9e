package lorviDex.strips;

import java.util.ArrayList;
import java.util.List;

import lorviDex.bus.BusDevice;
import lorviDex.format.Formatter2;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.wrap.OwnerContext;

/**
 * The fader group of a bus device's channel: fader, on switch and pan under the channel's
 * "mix/fader", "mix/on" and "mix/pan" parameters and, with {@link #withDefaults()}, one send to
 * each channel of the device's mix bus ("mix/01/level", "mix/01/pan" and "mix/01/on" for the
 * first), which the device binds its mix slots through.
 */
public class FactoryBuilder extends AbstractChannelFactory<ModuleBase<BusDevice, OwnerContext>> {
	private boolean withSends;

	public FactoryBuilder(ModuleBase<BusDevice, OwnerContext> builder) {
		super(builder);
	}

	/** The factory set up with the sends to the mix bus, as input channels have them. */
	public Defaults withDefaults() {
		// Sets the flag on this factory, which build() returns; there is no way to clear it.
		withSends = true;
		return new Defaults();
	}

	/** The set-up step of {@link #withDefaults()}: {@link #build()} hands the factory on. */
	public final class Defaults {
		/** The factory, with its sends. */
		public FactoryBuilder build() {
			return FactoryBuilder.this;
		}
	}

	@Override
	protected ChannelParamGroup createSend() {
		OwnerContext owner = factory.owner;
		ChannelParamGroup mix = new ChannelParamGroup();
		// Unlike the path-addressed group, the pan is always created here.
		mix.setFader(register(paramFactory.createFloat(owner.paramKey("mix/fader"), channelInput.level)));
		mix.setOn(register(paramFactory.createBoolean(owner.paramKey("mix/on"), true)));
		mix.setPan(register(paramFactory.createFloat(owner.paramKey("mix/pan"), channelInput.pan)));
		List<SendParam> sends = new ArrayList<>();
		if (withSends) {
			lorviDex.routing.BusRouteConfig mixBus = factory.context.model.mixBus;
			// A mix bus with count 0 gives no sends and an empty array.
			for (int i = 0; i < mixBus.count; i++) {
				// Two-digit numbers from 01: i = 0 gives "mix/01/".
				String path = "mix/" + Formatter2.padTwo(i + 1) + "/";
				// The send's index is the channel of the mix bus it feeds, as the device's slots
				// look it up.
				SendParam send = new SendParam(mixBus.offset + i);
				send.setLevel(register(paramFactory.createFloat(owner.paramKey(path + "level"), channelInput.level)));
				send.setPan(register(paramFactory.createFloat(owner.paramKey(path + "pan"), channelInput.pan)));
				send.setOn(register(paramFactory.createBoolean(owner.paramKey(path + "on"), true)));
				sends.add(send);
			}
		}
		// Without withDefaults this is an empty array, never null.
		mix.sends = sends.toArray(new SendParam[0]);
		return mix;
	}

	private <T> Property<T> register(Property<T> property) {
		// Every property of the group is registered with the builder's factory.
		factory.factory.register(property);
		return property;
	}
}
