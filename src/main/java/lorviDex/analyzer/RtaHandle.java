package lorviDex.analyzer;

import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;

/**
 * The analyser a console builds for itself in createRta (see SqModel.createRtaHandle): it hangs
 * under "rta" like any RtaState. Each console's subclass sizes the band levels to what the console
 * sends and knows how to make one of its channels the measured source, e.g. a fixed 31-band level
 * source for older firmware and a PAFL-routed source with a source selector for later releases.
 */
public abstract class RtaHandle extends Analyzer {
	/** The band levels the console reports, one value per band; null until the subclass sets them. */
	public Property<float[]> bandLevels;

	/**
	 * The selection of the measured source: the console value its code is written to, with the
	 * source choices as value type; null until attached.
	 */
	protected Property<Integer> selection;

	/** Switches the analyser on and off; null until the subclass sets it. */
	public Property<Boolean> active;

	/** The meters that feed the analyser. */
	protected final java.util.List<Property<?>> meters = new java.util.ArrayList<>();

	/** Adds a meter that feeds the analyser. */
	public final void addMeter(final Property<?> meter) {
		// Nothing checks for duplicates, so a meter added twice is listed twice.
		meters.add(meter);
	}

	/** Attaches the source selection; a later attach replaces it. */
	public final void attach(final Property<Integer> selection) {
		// Nothing checks the value, so passing null detaches the source selection.
		this.selection = selection;
	}

	/** The level curve of the source: its band levels, or an empty curve while there are none. */
	public float[] getValues(final ProcessingContext context) {
		// The empty curve stands in until bandLevels is set. After that the property's current
		// value is returned as it is, with no copy made here.
		return bandLevels == null ? GraphicEqModel.EMPTY_VALUES : bandLevels.getValue();
	}

	/**
	 * Makes the channel at the absolute index (over all buses of the console) the measured
	 * source.
	 */
	public abstract void onValueChanged(int index, ConsoleBase<?> console);
}
