package lorviDex.mapping;

import lorviDex.host.ProcessorHost;

/**
 * The console object that maps channels to parameter ids. It stands for the host it was built on:
 * id, channel, path and name all come from that host, so a mapper can wrap another mapper.
 * Subclasses give the fixed parameter id of each channel property.
 */
public abstract class BaseChannelMapper implements ProcessorHost {

	/** The console object the mapper lives on. */
	protected final ProcessorHost host;

	public BaseChannelMapper(ProcessorHost host) {
		this.host = host;
	}

	@Override
	public int getId() {
		// Each identity getter forwards to host, so a chain of mappers reports the innermost
		// host's id, channel, path and name.
		return host.getId();
	}

	@Override
	public int getChannelId() {
		return host.getChannelId();
	}

	@Override
	public String objectId() {
		return host.objectId();
	}

	@Override
	public String getName() {
		return host.getName();
	}

	/**
	 * The parameter ids come from the subclass, not from host, so a wrapper gives its own ids.
	 */
	public abstract int levelId();

	public abstract int nameId();

	public abstract int panId();

	public abstract int sendId();

	public abstract int muteId();

	public abstract int fxId();

	public abstract int dcaId();

	public abstract int busId();

	public abstract int matrixId();
}
