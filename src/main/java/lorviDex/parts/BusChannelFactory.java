package lorviDex.parts;

import lorviDex.buses.BusRoute;
import lorviDex.builder.NodeBuilder;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The fader group of a channel of the path-addressed consoles (see
 * {@link lorviDex.channel23.ChannelRouter}), under the channel's path ({@link #pathOf}) and
 * "/mix": fader, on switch and pan, the switch that assigns the channel to the main bus it was
 * made for (0 the stereo main, "/mix/st"; 1 the mono main, "/mix/mono"), and, once
 * {@link #prepare()} was called, one send per channel of each bus that the channel's bus routes
 * to ("/mix/01/level" and "/mix/01/on" for the first). Nothing gives this family's
 * parameter addresses, so they are plain paths of the bus name and the one-based channel number
 * (e.g. "/Input/1/mix/fader").
 */
public final class BusChannelFactory extends AbstractChannelFactory<NodeBuilder<?>> {
	/** The main bus the channel is assigned to: 0 the stereo main, 1 the mono main. */
	private final int main;
	private boolean withSends;

	public BusChannelFactory(NodeBuilder<?> channel, int main) {
		super(channel);
		this.main = main;
	}

	/** The path of the channel the builder is building: its bus name and one-based number. */
	public static String pathOf(NodeBuilder<?> builder) {
		return "/" + builder.spec.name + "/" + (builder.index + 1);
	}

	/** Adds the sends to the buses the channel's bus routes to. */
	public BusChannelFactory prepare() {
		withSends = true;
		return this;
	}

	/** The factory as its channel builder hands it on. */
	public AbstractChannelFactory<?> finish() {
		return this;
	}

	@Override
	protected ChannelParamGroup createSend() {
		String path = pathOf(factory) + "/mix";
		ChannelParamGroup mix = new ChannelParamGroup();
		mix.setFader(register(paramFactory.createFloat(path + "/fader", channelInput.level)));
		mix.setOn(register(paramFactory.createBoolean(path + "/on", true)));
		mix.setPan(register(paramFactory.createFloat(path + "/pan", channelInput.pan)));
		if (main == 0) {
			mix.setStereoOn(register(paramFactory.createBoolean(path + "/st", true)));
		} else {
			mix.setMonoOn(register(paramFactory.createBoolean(path + "/mono", true)));
		}
		List<SendParam> sends = new ArrayList<>();
		if (withSends) {
			// Sends are numbered one-based across the routed buses, in route order.
			for (BusRoute route : factory.spec.routes) {
				for (int i = 0; i < route.getWidth(); i++) {
					String sendPath = path + "/" + Formatter2.padTwo(sends.size() + 1);
					SendParam send = new SendParam(route.target.offset + route.getOffset() + i);
					send.setLevel(register(paramFactory.createFloat(sendPath + "/level", channelInput.level)));
					send.setOn(register(paramFactory.createBoolean(sendPath + "/on", true)));
					sends.add(send);
				}
			}
		}
		mix.sends = sends.toArray(new SendParam[0]);
		return mix;
	}

	private <T> Property<T> register(Property<T> property) {
		factory.factory.register(property);
		return property;
	}
}
