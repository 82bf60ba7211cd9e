package lorviDex.records;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;

/**
 * The dynamics processor of a route as a mixer factory makes it: the factory takes a fresh config
 * from its baseProcessor() and binds it to the route's compressor with
 * {@link #createFor(ProcessorHost)}; the bound config then reports that compressor's id, name,
 * channel and path.
 */
public abstract class ProcessorConfig extends HostElement {

	/**
	 * Binds this config to the given processor and returns it, typed as the caller needs.
	 *
	 * @param host The route's compressor.
	 */
	@SuppressWarnings("unchecked")
	public <X extends ProcessorHost> X createFor(ProcessorHost host) {
		// The cast is unchecked: a caller asking for a type the returned object is not gets a
		// ClassCastException at its own assignment, not here.
		return (X) bind(host);
	}
}
