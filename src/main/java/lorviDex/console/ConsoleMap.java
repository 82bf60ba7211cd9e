package lorviDex.console;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;

/**
 * The channel counts of a console model as one console object reports them (inputs, outputs,
 * auxes, groups, matrices, FX, DCAs, mute groups, mains), bound to that object. Its path is the
 * base path under which the object's state blocks are addressed.
 */
public abstract class ConsoleMap extends HostElement implements lorviDex.mapping.Mapper {

	protected ConsoleMap(ProcessorHost host) {
		// bind runs before any subclass constructor body, so subclass fields are not yet set while
		// it runs.
		bind(host);
	}

	public abstract int inputCount();

	public abstract int outputCount();

	public abstract int auxCount();

	public abstract int groupCount();

	public abstract int matrixCount();

	public abstract int fxCount();

	public abstract int dcaCount();

	public abstract int muteGroupCount();

	public abstract int mainCount();
}
