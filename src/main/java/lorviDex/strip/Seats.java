package lorviDex.strip;

import lorviDex.buses.BusRoute;
import lorviDex.channel15.ChannelProcessor;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The fader group of a channel of a path-addressed console, under the channel's path and the
 * group path given ("/mix", or "" for DCAs): its fader and on switch, its pan when pans are
 * enabled, and, when levels are enabled, one send per channel of each bus that the channel's bus
 * routes to ("&lt;group&gt;/01/level" and "&lt;group&gt;/01/on" for the first).
 */
public final class Seats extends AbstractChannelFactory<ChannelProcessor> {
	private final String group;
	private boolean withLevels;
	private boolean withPans;

	public Seats(ChannelProcessor channel, String group) {
		super(channel);
		this.group = group;
	}

	/** Gives the channel its sends, each with an on switch and a level. */
	public Seats enableLevels() {
		withLevels = true;
		return this;
	}

	/** Gives the channel a pan. */
	public Seats enablePans() {
		withPans = true;
		return this;
	}

	@Override
	protected ChannelParamGroup createSend() {
		// The group is appended to the channel path as it stands, so it must start with "/" or be
		// empty: path "P" with "/mix" gives "P/mix/fader".
		String path = factory.address.getPath() + group;
		ChannelParamGroup mix = new ChannelParamGroup();
		// The fader and every send level share the channel's level range.
		mix.setFader(register(paramFactory.createFloat(path + "/fader", channelInput.level)));
		mix.setOn(register(paramFactory.createBoolean(path + "/on", true)));
		if (withPans) {
			mix.setPan(register(paramFactory.createFloat(path + "/pan", channelInput.pan)));
		}
		List<SendParam> sends = new ArrayList<>();
		// The flags are read here, so enableLevels and enablePans only affect groups created after
		// they are called.
		if (withLevels) {
			// Sends are numbered one-based across the routed buses, in route order.
			for (BusRoute route : factory.spec.routes) {
				for (int i = 0; i < route.getWidth(); i++) {
					// Numbering continues across routes: routes 2 and 3 wide give sends 01 to 05.
					String sendPath = path + "/" + Formatter2.padTwo(sends.size() + 1);
					// The send's index is the bus channel it feeds: target offset 16, route offset
					// 2 and i 0 give 18.
					SendParam send = new SendParam(route.target.offset + route.getOffset() + i);
					send.setLevel(register(paramFactory.createFloat(sendPath + "/level", channelInput.level)));
					send.setOn(register(paramFactory.createBoolean(sendPath + "/on", true)));
					sends.add(send);
				}
			}
		}
		// Without levels this is an empty array, never null.
		mix.sends = sends.toArray(new SendParam[0]);
		return mix;
	}

	/** Registers a property with the channel's binding id and hands it back. */
	private <T> Property<T> register(Property<T> property) {
		// Every property of the group is registered with the same owner.
		factory.registry.onChanged(property, factory.owner);
		return property;
	}
}
