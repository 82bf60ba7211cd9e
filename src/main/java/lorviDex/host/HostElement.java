package lorviDex.host;

/**
 * An element of a console model that stands for one object on the console: either an object the
 * mixer registers under a name (it then gets the object's id, name and channel through
 * {@link #initialize(int, String, int)}) or an object it is bound to later with
 * {@link #bind(ProcessorHost)}, whose id, channel, name and path it then reports.
 *
 * Parameters of the object are addressed as the object's path, a slash and the parameter's
 * address ({@link #child(int)}).
 */
public class HostElement implements ProcessorHost {

	/**
	 * This is -1 until initialize gives an id. The id is reported only while the element is
	 * unbound.
	 */
	private int id = -1;
	private String name;
	private int channelId = -1;

	/** The console object this element stands for once bound; null while it stands for itself. */
	protected ProcessorHost host;

	public HostElement() {
	}

	/** Gives the element the id, name and channel under which the mixer registers it. */
	public void initialize(int id, String name, int channelId) {
		this.id = id;
		this.name = name;
		this.channelId = channelId;
	}

	/** Binds the element to the given console object; returns this element. */
	public HostElement bind(ProcessorHost host) {
		this.host = host;
		return this;
	}

	public final ProcessorHost getHost() {
		return host;
	}

	@Override
	public int getId() {
		// Once bound, every getter defers to the host; the values from initialize are kept and
		// come back if null is bound again.
		return host != null ? host.getId() : id;
	}

	/**
	 * The channel field the object is addressed by in the console's packets: its id, the layer
	 * ParameterRouter writes there for the object's parameters (the path's first number).
	 */
	@Override
	public int getChannelId() {
		// While unbound, the element's own id is also reported as its channel.
		return host != null ? host.getChannelId() : id;
	}

	/**
	 * Path of the object: the bound object's path, else the element's own id (the namespace its
	 * parameters are addressed in, as in {@link lorviDex.address.ParamAddress}).
	 */
	@Override
	public String objectId() {
		return host != null ? host.objectId() : String.valueOf(id);
	}

	@Override
	public String getName() {
		return host != null ? host.getName() : name;
	}

	/** Path of the parameter at the given address of this object: the path, a slash and the address. */
	public final String child(int address) {
		// For example, object path "12" and address 3 give "12/3". A bound element uses the bound
		// object's path.
		return objectId() + "/" + address;
	}
}
