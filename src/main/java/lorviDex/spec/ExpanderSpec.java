package lorviDex.spec;

import lorviDex.components.NamedComponent;
import lorviDex.hd.AuxInfo;
import lorviDex.host.ProcessorHost;

/**
 * The expander of a channel as a console object: its parameters (on switch, thresholds, times,
 * range and speed) are addressed below its path prefix, its sidechain filter is given with it, and
 * the parameter that picks its mode (gate, ducker, dual or source expander) sits at the id the
 * console gives for it ({@link #getSlot()}).
 */
public abstract class ExpanderSpec extends NamedComponent {

	/** The sidechain filter of the expander, as the filter builders read it. */
	public final AuxInfo info;

	/**
	 * @param host The expander processor of the console.
	 * @param info The expander's sidechain filter.
	 */
	protected ExpanderSpec(ProcessorHost host, AuxInfo info) {
		// The host is the console's expander processor, handed to the named component.
		super(host);
		// Kept as given, null included; the filter builders read it from this field.
		this.info = info;
	}

	/** Id of the mode parameter below the prefix. */
	public abstract int getSlot();
}
