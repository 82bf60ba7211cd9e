package lorviDex.busconfig;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * The "busCfg" group of a bus channel of a bus device: how the bus takes its sources (its mode),
 * the routes that feed it, and the device whose mixes name those routes.
 */
public class BusSettings extends ContainerNode {
	/** How the bus takes its sources: 1 without the send level, 2 through its routes only. */
	public final Property<Integer> mode;
	/** The routes feeding the bus. */
	public final Route[] routes;
	/** The device whose mix channels give the routes their names. */
	public final ConsoleBase<?> device;

	public BusSettings(Property<Integer> mode, Route[] routes, ConsoleBase<?> device) {
		this.mode = mode;
		this.routes = routes;
		this.device = device;
		// The key is set as soon as the group is built, before anything can look the group up by
		// it.
		getProperty().key = "busCfg";
	}

	/** One route into the bus: the channel it comes from and the name it is shown by. */
	public static final class Route {
		private final Channel channel;
		public final Name name = new Name();

		public Route(Channel channel) {
			this.channel = channel;
		}

		/** The channel the route comes from. */
		public static Channel channelOf(Route route) {
			// The channel field is private, so this is the only way to read a route's channel.
			return route.channel;
		}
	}

	/** The name of a route. */
	public static final class Name {
		/**
		 * A name is empty text until it is set.
		 */
		public final Property<String> value = DataAdapter.ofValue("");

		public void set(String text, Object origin) {
			// The origin is passed on, so listeners of the name see who set it.
			value.setValue(text, origin);
		}
	}
}
