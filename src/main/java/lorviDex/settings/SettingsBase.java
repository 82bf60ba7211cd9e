package lorviDex.settings;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * The settings entry of a console object: its id, how many slots it has and where they lie, and
 * the range, default and step of its values. It stands for the host it was built on (channel,
 * path and name come from that host); each console object type gives its own numbers.
 */
public abstract class SettingsBase extends NamedComponent {

	/**
	 * The host supplies the channel, path and name.
	 */
	public SettingsBase(ProcessorHost host) {
		super(host);
	}

	/** Id of the settings entry on the console. */
	@Override
	public abstract int getId();

	/** Number of slots the entry has. */
	public abstract int getSlotCount();

	public abstract int getFlags();

	/** Offset of the first slot. */
	public abstract int getOffset();

	/** Size of one slot. */
	public abstract int getSize();

	/**
	 * The value range, default and step below are the numbers each console object type fixes for
	 * itself.
	 */
	public abstract int getMin();

	public abstract int getMax();

	public abstract int getDefault();

	public abstract int getStep();
}
