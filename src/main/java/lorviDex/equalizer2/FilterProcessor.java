package lorviDex.equalizer2;

import lorviDex.control.Controllable;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessorType;

/**
 * A channel's filter unit as a switchable section: its mode parameter, and the bypass switch that
 * takes the filter out of the signal. Its kind is that of a filter, so the filter panels show
 * their pads for it.
 */
public class FilterProcessor extends ContainerNode implements Controllable, ProcessorType {
	/** The bypass switch; null unless its builder sets one. */
	public Property<Boolean> bypass;
	/**
	 * Kept here because getMode returns only what setMode stored last.
	 */
	private Property<Integer> mode;

	@Override
	public Property<Integer> getMode() {
		return mode;
	}

	@Override
	public void setMode(Property<Integer> mode) {
		// The interface's own handling runs first; the parameter is stored only after it returns.
		Controllable.super.setMode(mode);
		this.mode = mode;
	}
}
