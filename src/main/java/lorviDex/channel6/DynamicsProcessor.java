package lorviDex.channel6;

import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

import java.util.List;

/**
 * Dynamics section that is swapped in as the active processor of a channel, e.g. when an
 * expander changes mode. Besides the plain dynamics controls it has a range and an optional
 * lower threshold, and process re-applies the current values once it is installed.
 */
public class DynamicsProcessor extends DynamicsControls {
	private Property<Float> range;
	private Property<Float> lowerThreshold;

	public DynamicsProcessor(FloatValue level) {
		super(level);
	}

	@Override public Property<Float> getRange() {
		return range;
	}

	public final void setRange(Property<Float> value) {
		range = value;
		// Kept in the field for getRange and also listed as the typed range parameter.
		addTypedProperty(Params.DynamicsParams.range, value);
	}

	/**
	 * Takes the given property as the lower threshold of a two-threshold processor; it is then
	 * listed with the controls and its current value is passed on.
	 */
	public final void bindLowerThreshold(Property<Float> value) {
		lowerThreshold = value;
		// Null clears the lower threshold and notifies no one.
		if (value != null) {
			// This processor is passed as the origin, so listeners can skip changes they made
			// themselves.
			value.notifyListeners(this);
		}
	}

	/**
	 * Passes the current value of the on switch and of every control on to its listeners, so
	 * views and the console pick them up after this processor is installed. Subclasses add their
	 * own controls after calling this.
	 */
	public void process() {
		// The on switch goes out before the float controls, so listeners see the switch state
		// first.
		Property<Boolean> on = getEnabled();
		if (on != null) {
			on.notifyListeners(this);
		}
		for (Property<Float> control : getFloatControls()) {
			control.notifyListeners(this);
		}
	}

	/** The dynamics controls plus range and lower threshold, when they are set. */
	@Override public List<Property<Float>> getFloatControls() {
		// Range and lower threshold are added to the list the base gives, so that list must be
		// mutable. They come after the base controls, range first.
		List<Property<Float>> controls = super.getFloatControls();
		if (range != null) {
			controls.add(range);
		}
		if (lowerThreshold != null) {
			controls.add(lowerThreshold);
		}
		return controls;
	}
}
