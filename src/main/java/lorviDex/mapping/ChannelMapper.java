package lorviDex.mapping;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;

/**
 * The channel mapper object of a console, bound to the host it was built on. Subclasses give the
 * fixed message id of each channel property.
 */
public abstract class ChannelMapper extends HostElement implements Mapper {

	protected ChannelMapper(ProcessorHost host) {
		// Bound here, so the host is set before any subclass constructor runs.
		bind(host);
	}

	public abstract int inputId();

	public abstract int outputId();

	public abstract int routeId();

	public abstract int mixId();

	public abstract int gainId();

	public abstract int panId();

	public abstract int muteId();

	public abstract int soloId();

	public abstract int labelId();
}
