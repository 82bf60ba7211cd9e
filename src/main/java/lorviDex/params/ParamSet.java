package lorviDex.params;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;
import lorviDex.info.ChannelInfo;

/**
 * The fixed parameter ids of one channel strip: a base id, the ids of the strip's name, label and
 * short name, and the id of each numbered parameter. It stands for the host it was built on (id,
 * channel, path and name come from that host) and keeps the channel info built with it.
 */
public abstract class ParamSet extends NamedComponent {

	/** The ids of the channel the parameters belong to. */
	protected final ChannelInfo channelInfo;

	public ParamSet(ProcessorHost host, ChannelInfo channelInfo) {
		// Id, channel, path and name are taken from this host.
		super(host);
		this.channelInfo = channelInfo;
	}

	/**
	 * Final, so every subclass hands out the info it was built with.
	 */
	public final ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	/** Id the strip's parameters are counted from. */
	public abstract int baseId();

	/** Id of the strip's name. */
	public abstract int nameId();

	/** Id of the strip's label. */
	public abstract int labelId();

	/** Id of the strip's short name. */
	public abstract int shortNameId();

	/** Id of the parameter with the given number. */
	public abstract int idFor(int id);
}
