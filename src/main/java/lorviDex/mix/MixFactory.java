package lorviDex.mix;

import lorviDex.buses.BusRoute;
import lorviDex.channel17.ChannelModule;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The fader group of a channel under its path and the given side path ("/mix", or "" for the
 * channels addressed directly): its fader and on switch, its pan, and one send per channel of each
 * bus that the channel's bus routes to ("&lt;side&gt;/01/level" and "&lt;side&gt;/01/on" for the
 * first), each registered with the channel's binding id.
 */
public final class MixFactory extends AbstractChannelFactory<ChannelModule> {
	private final String side;

	public MixFactory(ChannelModule channel, String side) {
		super(channel);
		this.side = side;
	}

	@Override
	protected ChannelParamGroup createSend() {
		// The side is appended straight to the channel path, so "" puts the fader, on switch and
		// pan directly under the channel path.
		String path = factory.parent.getPath() + side;
		ChannelParamGroup mix = new ChannelParamGroup();
		mix.setFader(register(paramFactory.createFloat(path + "/fader", channelInput.level)));
		mix.setOn(register(paramFactory.createBoolean(path + "/on", true)));
		mix.setPan(register(paramFactory.createFloat(path + "/pan", channelInput.pan)));
		List<SendParam> sends = new ArrayList<>();
		// Sends are numbered one-based across the routed buses, in route order.
		for (BusRoute route : factory.spec.routes) {
			for (int i = 0; i < route.getWidth(); i++) {
				// The number counts sends already made, so it runs on across routes. Two routes of
				// width 2 give "01" to "04", not "01", "02", "01", "02".
				String sendPath = path + "/" + Formatter2.padTwo(sends.size() + 1);
				// The send's index is the target bus offset, plus the route's offset, plus the
				// channel within the route. For example, offset 16, route offset 2 and i = 1 give
				// 19.
				SendParam send = new SendParam(route.target.offset + route.getOffset() + i);
				send.setLevel(register(paramFactory.createFloat(sendPath + "/level", channelInput.level)));
				send.setOn(register(paramFactory.createBoolean(sendPath + "/on", true)));
				sends.add(send);
			}
		}
		mix.sends = sends.toArray(new SendParam[0]);
		return mix;
	}

	/**
	 * Every parameter of the group is registered, so a change to any of them is reported under the
	 * channel's flag.
	 */
	private <T> Property<T> register(Property<T> property) {
		factory.factory.onChanged(property, factory.channelFlag);
		return property;
	}
}
